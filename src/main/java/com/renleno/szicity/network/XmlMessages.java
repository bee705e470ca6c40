/*
 * Builds small XML request documents and parses two kinds of server replies. Each build method
 * writes a UTF-8 standalone document with a request root, a requestType child first, and then
 * parameter children in a fixed order, returning it as a string; the serializer escapes the text
 * values. parseCameraResult walks a Result document with a pull parser and collects online camera
 * Items into a RecordListModel. parseDevMacList first splits a Result=...;Desc=...;SVBody=...
 * reply, then parses the XML after SVBody= for captured picture entries.
 */
package com.renleno.szicity.network;

import android.util.Xml;

import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.model.CustomsCapturePictureModel;
import com.renleno.szicity.model.RecordListModel;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

@SuppressWarnings("rawtypes")
public class XmlMessages {

	/**
	 * Produces an XML declaration with encoding UTF-8 and standalone yes, followed by
	 * <request><requestType>T</requestType></request> for a type T.
	 */
	public static String buildRequest(String requestType) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		serializer.startTag(null, "request");

		serializer.startTag(null, "requestType");
		serializer.text(requestType);
		serializer.endTag(null, "requestType");

		serializer.endTag(null, "request");
		serializer.endDocument();
		return writer.toString();
	}
	  /**
	   * Same shape as buildRequest, with a keyword element added after requestType.
	   */
	  public static String buildKeywordRequest(String requestType, String keyword) throws IOException{
	        StringWriter writer = new StringWriter();
	        XmlSerializer serializer = Xml.newSerializer();
	        serializer.setOutput(writer);
	        serializer.startDocument("UTF-8", true);
	        serializer.startTag(null, "request");
	        
	        serializer.startTag(null, "requestType");
	        serializer.text(requestType);
	        serializer.endTag(null, "requestType");
	        
	        serializer.startTag(null, "keyword");
	        serializer.text(keyword);
	        serializer.endTag(null, "keyword");
	          
	        serializer.endTag(null, "request");
	        serializer.endDocument();
	        return writer.toString();
	    }

public static String buildPdcodeRequest(String requestType, String pdcode,String mobile) throws IOException{
StringWriter writer = new StringWriter();
XmlSerializer serializer = Xml.newSerializer();
serializer.setOutput(writer);
serializer.startDocument("UTF-8", true);
serializer.startTag(null, "request");

serializer.startTag(null, "requestType");
serializer.text(requestType);
serializer.endTag(null, "requestType");

// mobile is optional: when it is null the element is left out entirely, and when present it comes
// before pdcode.
if (mobile != null) {
	serializer.startTag(null, "mobile");
	serializer.text(mobile);
	serializer.endTag(null, "mobile");
}

serializer.startTag(null, "pdcode");
serializer.text(pdcode);
serializer.endTag(null, "pdcode");

serializer.endTag(null, "request");
serializer.endDocument();
return writer.toString();
}
public static String buildIdcardRequest(String requestType, String pdcode,String idcard) throws IOException{
	StringWriter writer = new StringWriter();
	XmlSerializer serializer = Xml.newSerializer();
	serializer.setOutput(writer);
	serializer.startDocument("UTF-8", true);
	serializer.startTag(null, "request");
	
	serializer.startTag(null, "requestType");
	serializer.text(requestType);
	serializer.endTag(null, "requestType");
	
	serializer.startTag(null, "pdcode");
	serializer.text(pdcode);
	serializer.endTag(null, "pdcode");
	
	serializer.startTag(null, "idcard");
	serializer.text(idcard);
	serializer.endTag(null, "idcard");
	
	serializer.endTag(null, "request");
	serializer.endDocument();
	return writer.toString();
}

    /**
     * Always writes childrenCode and then custodianCode after requestType.
     */
    public static String buildChildrenRequest(String requestType, String childrenCode, String custodianCode) throws IOException {
        StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "request");

        serializer.startTag(null, "requestType");
        serializer.text(requestType);
        serializer.endTag(null, "requestType");

        serializer.startTag(null, "childrenCode");
        serializer.text(childrenCode);
        serializer.endTag(null, "childrenCode");

        serializer.startTag(null, "custodianCode");
        serializer.text(custodianCode);
        serializer.endTag(null, "custodianCode");

        serializer.endTag(null, "request");
        serializer.endDocument();
        return writer.toString();
    }

	/**
	 * Returns null when the document has no Result element. Otherwise it returns a model whose
	 * code and name come from Success and Message, and whose records are the cameras gathered
	 * before the closing Result tag. ccam holds the camera being filled: it is set on each camera
	 * Item and cleared for other Items or when Online reads 0, and every later child element is
	 * ignored while it is null.
	 */
	public static RecordListModel parseCameraResult(String xml)throws IOException, XmlPullParserException {
		RecordListModel recordList = null;
		CustomsCamTreeModel ccam = null;
		ArrayList<CustomsCamTreeModel> camlist = null;
		XmlPullParserFactory pullparserFactory = XmlPullParserFactory
				.newInstance();
		XmlPullParser parser = pullparserFactory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) { 
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// A Result start tag replaces both the model and the camera list, so only the last
				// Result in the document is returned.
				if ("Result".equalsIgnoreCase(parser.getName())){
					recordList = new RecordListModel();
					camlist = new ArrayList<CustomsCamTreeModel>();
				}
				if(recordList!=null){
				if ("Success".equalsIgnoreCase(parser.getName())){
					recordList.setCode(parser.nextText());
				}
				if ("Message".equalsIgnoreCase(parser.getName())){
					recordList.setName(parser.nextText());
				}
				if ("Item".equalsIgnoreCase(parser.getName())) {
					// Needs a Class attribute on every Item; only items whose Class is camera, in
					// any letter case, start a new camera model.
					if(parser.getAttributeValue(parser.getNamespace(), "Class").equalsIgnoreCase("camera")){
					ccam = new CustomsCamTreeModel();
					ccam.setEnabled(false);
					String text = parser.getAttributeValue(parser.getNamespace(), "Text");
					// Keeps the text up to and including the first 岸. For Text ABC岸DE the name is
					// ABC岸; when that character is absent, indexOf gives -1, so substring(0,0)
					// makes the name empty.
					ccam.setVideoName(text.substring(0,text.indexOf("岸")+1));
					ccam.setDevSlot(parser.getAttributeValue(parser.getNamespace(), "Id"));
					}else{
						ccam=null;
					}
				}
				// An Online value of 0 drops the current camera, so its later fields are skipped
				// and it is never added to the list.
				if ("Online".equalsIgnoreCase(parser.getName())){
					String online = parser.nextText();
					if("0".equals(online))
					ccam=null;
				}
				if(ccam!=null){
				if ("District".equalsIgnoreCase(parser.getName())){
					ccam.setAddress(parser.nextText());
				}
				if ("Latitude".equalsIgnoreCase(parser.getName())){
					ccam.setLatitude(parser.nextText());
				}
				if ("Longitude".equalsIgnoreCase(parser.getName())){
					ccam.setLongitude(parser.nextText());
				}
				// Expects URL and then ExpiredTime as the first two child elements. nextTag skips
				// whitespace between them, and nextText leaves the parser on each child's end tag,
				// ready for the next nextTag.
				if ("WapUrl".equalsIgnoreCase(parser.getName())){
					parser.nextTag();
					if ("URL".equalsIgnoreCase(parser.getName())){
						ccam.setNormalVideoUrl(parser.nextText());
					}
					parser.nextTag();
					if ("ExpiredTime".equalsIgnoreCase(parser.getName())){
						ccam.setNormalVideoExpiredTime(parser.nextText());
					}
				}
				if ("WebUrl".equalsIgnoreCase(parser.getName())){
					parser.nextTag();
					if ("URL".equalsIgnoreCase(parser.getName())){
						ccam.setStandardVideoUrl(parser.nextText());
					}
					parser.nextTag();
					if ("ExpiredTime".equalsIgnoreCase(parser.getName())){
						ccam.setStandardVideoExpiredTime(parser.nextText());
					}
				}
				if ("IPhoneUrl".equalsIgnoreCase(parser.getName())){
					parser.nextTag();
					if ("URL".equalsIgnoreCase(parser.getName())){
						ccam.setIphoneVideoUrl(parser.nextText());
					}
					parser.nextTag();
					if ("ExpiredTime".equalsIgnoreCase(parser.getName())){
						ccam.setIphoneVideoExpiredTime(parser.nextText());
					}
				}
				// The camera is added when its Device element is reached, after its Mac child is
				// read; fields that appear after Device are still written to the same object
				// already in the list.
				if ("Device".equalsIgnoreCase(parser.getName())){
					parser.nextTag();
					if ("Mac".equalsIgnoreCase(parser.getName())){
						ccam.setDevMac(parser.nextText());
					}
					camlist.add(ccam);
				}
				}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("Result".equalsIgnoreCase(parser.getName())){
					recordList.setRecords(camlist);
				}
				break;
			}
			// After nextText the parser sits on an end tag, so next() moves past it and an element
			// read that way is not handled twice.
			eventType = parser.next();
		}
		return recordList;
	}


	/**
	 * Result and Desc fill the code and name. If no SVBody segment is found, the whole input
	 * string is parsed as XML.
	 */
	public static RecordListModel parseDevMacList(String svbody)throws IOException, XmlPullParserException {
		RecordListModel recordList = new RecordListModel();
		CustomsCapturePictureModel picMac = null;
		ArrayList<CustomsCapturePictureModel> picMacList = null;
		// the response is "Result=...;Desc=...;SVBody=<xml>"
        String[] svs = svbody.split(";");
        String xml = svbody;
        // For Result=0;Desc=ok;SVBody=<a>x</a> the code is 0, the name is ok and xml is <a>x</a>.
        // Each segment is trimmed, so spaces after a ';' are allowed.
        for(String str : svs){
        	str = str.trim();
        	if(str.startsWith("Desc")){
        		recordList.setName(str.substring(str.indexOf("=")+1));
        	}else if(str.startsWith("Result")){
        		recordList.setCode(str.substring(str.indexOf("=")+1));
        	}else if(str.startsWith("SVBody")){
        		// the XML runs to the end and may itself hold ';' (e.g. "&amp;")
        		xml = svbody.substring(svbody.indexOf(str) + str.indexOf("=")+1);
        		// Later pieces of the split are fragments of that XML, so they must not be matched
        		// as Desc or Result.
        		break;
        	}
        }
		XmlPullParserFactory pullparserFactory = XmlPullParserFactory
				.newInstance();
		XmlPullParser parser = pullparserFactory.newPullParser();
		parser.setInput(new StringReader(xml));
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) { 
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				// Each DevMacList start makes a fresh list, which is stored as the model's extras
				// when that DevMacList closes.
				if ("DevMacList".equalsIgnoreCase(parser.getName())){
					picMacList = new ArrayList<CustomsCapturePictureModel>();
				}
				// A DevMac element starts a new picture entry, which the Slot and PhotoAddr
				// elements that follow then fill.
				if ("DevMac".equalsIgnoreCase(parser.getName())){
					picMac = new CustomsCapturePictureModel();
					picMac.setDevMac(parser.nextText());
				}
				if(picMac!=null){
				if ("Slot".equalsIgnoreCase(parser.getName())){
					picMac.setDevSlot(parser.nextText());
				}
				// An entry joins the list only once its PhotoAddr is read, so a DevMac without a
				// PhotoAddr is dropped.
				if ("PhotoAddr".equalsIgnoreCase(parser.getName())){
					picMac.setPhotoUrl(parser.nextText());
					picMacList.add(picMac);
				}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("DevMacList".equalsIgnoreCase(parser.getName())){
					recordList.setExtras(picMacList);
				}
				break;
			}
			eventType = parser.next();
		}
		return recordList;
	}

}
