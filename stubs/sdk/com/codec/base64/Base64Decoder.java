/*
 * Stand-in for the com.codec.base64 library, which no Maven registry serves: hands on to java.util.Base64
 * (the MIME decoder, which also takes text whose "=" padding was left off).
 */
package com.codec.base64;

import java.io.IOException;
import java.util.Base64;

public class Base64Decoder {
    public byte[] decode(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
