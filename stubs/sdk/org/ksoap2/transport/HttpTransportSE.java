/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, which no Maven registry serves:
 * posts the envelope to the service address over HttpURLConnection and reads the reply into it.
 */
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;
    private final int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        String request = envelope.write();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // Only Content-Type and SOAPAction are set; ksoap2 also sends its own User-Agent and
        // accepts gzip replies.
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
        OutputStream os = conn.getOutputStream();
        os.write(request.getBytes("UTF-8"));
        os.close();
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null || (code >= 400 && code != 500)) {
            throw new IOException("HTTP request failed, HTTP status: " + code);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bos.write(buf, 0, n);
        }
        in.close();
        String response = bos.toString("UTF-8");
        if (debug) {
            requestDump = request;
            responseDump = response;
        }
        envelope.parse(response);
    }
}
