/*
 * Stand-in for the com.codec.base64 library, which no Maven registry serves: hands on to java.util.Base64.
 */
package com.codec.base64;

import java.util.Base64;

public class Base64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
