/*
 * Stand-in for the ksoap2-android SOAP library (org.ksoap2), which no Maven registry serves: a small
 * SOAP 1.1 envelope holding the body sent (bodyOut) and the body received (bodyIn).
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;
    public int version;

    public SoapEnvelope(int version) {
        // Only stored; ksoap2 picks envelope namespaces from it.
        this.version = version;
    }
}
