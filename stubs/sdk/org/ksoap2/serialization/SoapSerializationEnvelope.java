/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, which no Maven
 * registry serves: writes the SoapObject to send as a SOAP 1.1 envelope and reads the reply's body
 * element back into a SoapObject (leaf elements become their text).
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's single child (text or SoapObject); several children come back as a Vector. */
    public Object getResponse() throws IOException {
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        return new Vector<Object>(body.propertyValues);
    }

    /** The request as it goes over the wire. */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(ENV)
                .append("\" xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"><v:Body>");
        SoapObject out = (SoapObject) bodyOut;
        // The body element goes out without its namespace and properties without type attributes;
        // ksoap2 writes both.
        writeElement(sb, out.getName(), out);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private static void writeElement(StringBuilder sb, String tag, Object value) {
        sb.append('<').append(tag);
        if (value instanceof SoapObject) {
            SoapObject so = (SoapObject) value;
            for (Map.Entry<String, Object> a : so.attributes.entrySet()) {
                sb.append(' ').append(a.getKey()).append("=\"").append(escape(String.valueOf(a.getValue()))).append('"');
            }
            sb.append('>');
            for (int i = 0; i < so.propertyNames.size(); i++) {
                writeElement(sb, so.propertyNames.get(i), so.propertyValues.get(i));
            }
        } else {
            sb.append('>').append(escape(String.valueOf(value)));
        }
        sb.append("</").append(tag).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply envelope; a SOAP Fault becomes an IOException. */
    public void parse(String xml) throws IOException, XmlPullParserException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                parser.nextTag();
                if ("Fault".equals(parser.getName())) {
                    // A fault is thrown here, out of the transport's call; ksoap2 keeps it as a
                    // SoapFault in bodyIn and throws it from getResponse.
                    throw new IOException("SOAP fault: " + readElement(parser));
                }
                bodyIn = readElement(parser);
                return;
            }
        }
        throw new IOException("no SOAP body");
    }

    private static Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject so = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                so.addProperty(parser.getName(), readElement(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // A leaf comes back as a plain String, where ksoap2 gives a SoapPrimitive; both print the
        // text through toString.
        return so.getPropertyCount() == 0 ? text.toString() : so;
    }
}
