/*
 * Calls two SOAP 1.1 web services whose addresses are built from the app's server_base_url string
 * resource, using ksoap2 with a 30 second timeout, an empty namespace and a null SOAP action.
 * fetchCamTree sends a CamTree request carrying the user's credentials. submitCapture packs the
 * credentials and a list of devices into an SVBody markup string and wraps the request in an
 * ns1:SV element. Both methods block until the server answers, return the response object's text,
 * and pass IO and XML parse errors to the caller.
 */
package com.renleno.szicity.network;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.CustomsCamTreeModel;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class CameraSoapClient {
	
	public static String fetchCamTree( String userName,String password)throws IOException, XmlPullParserException{
		// The base URL is read from resources through SzicityApplication.instance, so that
		// instance must already exist when this is called.
		String WSDL_URI = SzicityApplication.instance.getString(R.string.server_base_url) + "/ws/device.php?wsdl"; // 视频小区地址
		
		final String NAMESPACE = "";
		final String METHOD_NAME = "CamTree";
		final String SOAP_ACTION = null;

		HttpTransportSE hts = new HttpTransportSE(WSDL_URI, 30000);
		hts.debug = false;
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("UserName", userName);
		request.addProperty("Password", password);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = hts;
		envelope.setOutputSoapObject(request);
		
		hts.call(SOAP_ACTION, envelope);		
		return envelope.getResponse().toString();
	}
	
	public static String submitCapture( String userName,String password ,ArrayList<CustomsCamTreeModel> camlist)throws IOException, XmlPullParserException{

		// Timestamp.toString gives the local time in the form yyyy-mm-dd hh:mm:ss.fffffffff.
		String timeStamp = new Timestamp(new Date().getTime()).toString();
		StringBuilder sb = new StringBuilder();
		// Writes one DevMacList block per camera, each holding that camera's mac and a single
		// slot, the same tag names parseDevMacList reads; an empty list leaves MSG_BODY holding
		// only the credentials.
		for(CustomsCamTreeModel cam :camlist){
		sb.append("<DevMacList><DevMac>")
		.append(cam.getDevMac())
		.append("</DevMac><DevSlotList><DevSlot>")
		.append(cam.getDevSlot())
		.append("</DevSlot></DevSlotList></DevMacList>");
		}
		// The credentials are escaped because they are spliced straight into markup text; a null
		// credential becomes the text null through string concatenation.
		String svbodystr = "<MSG_BODY><UserName>"+escapeXml(userName)+"</UserName><Password>"+escapeXml(password)+"</Password>"
				+ sb.toString()
				+ "</MSG_BODY>";
		
		String  WSDL_URI = SzicityApplication.instance.getString(R.string.server_base_url) + "/com/capture/capture.php?wsdl"; // 快速抓拍地址
		final String NAMESPACE = "";
		final String METHOD_NAME = "";
		final String SOAP_ACTION = null;

		HttpTransportSE hts = new HttpTransportSE(WSDL_URI, 30000);
		hts.debug = false;
		SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("Version", "1.0");
		request.addProperty("MsgType", "CAPTURE_URL");
		// The same MsgSeq value is sent on every call.
		request.addProperty("MsgSeq", "05FB5798-3397-441E-AE62-1AC34D87E243");
		request.addProperty("TimeStamp", timeStamp);
		request.addProperty("SVBody", svbodystr);
 
		// The request object becomes the property named parameters inside an ns1:SV element, and
		// that outer element is what goes into the SOAP body.
		SoapObject soapBdDef = new SoapObject("","ns1:SV");
		soapBdDef.addAttribute("parameters", "xsi:type='ns1:SVRequest'");
		soapBdDef.addProperty("parameters", request);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			
		envelope.bodyOut = hts;
		envelope.setOutputSoapObject(soapBdDef);
		
		hts.call(SOAP_ACTION, envelope);		
		return envelope.getResponse().toString();
	}

	// escapes XML special characters of values placed into the SVBody markup
	private static String escapeXml(String value) {
		// & is replaced first so that the ampersands of entities added later are not escaped a
		// second time: a<b&c gives a&lt;b&amp;c.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
