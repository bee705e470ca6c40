/*
 * Sends blocking HTTP GET and POST requests with Apache HttpClient, using a new DefaultHttpClient
 * for each call with 30 second connect and read timeouts. Each client is shut down after the
 * response body is read. GET returns the body only on status 200 and null otherwise. POST returns
 * the body on 200, an Error Response line for any other status, and null when the request itself
 * fails.
 */
package com.renleno.szicity.network;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
	
public static String httpGet(String url) throws IOException{
	System.out.println("请求地址："+url);
	DefaultHttpClient client = new DefaultHttpClient();
    // 获取网络连接
    HttpGet getMethod = new HttpGet(url);
    getMethod.getParams().setParameter(
			CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
    getMethod.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
    // The no-cache headers ask proxies and caches not to answer from stored copies.
    getMethod.addHeader("Pragma", "no-cache");
    getMethod.addHeader("Cache-Control", "no-cache");
    getMethod.addHeader("Charset", HTTP.UTF_8);
 // 响应内容
    String result = null;
	 // Connection failures here are not caught and reach the caller as IOException.
	 HttpResponse response = client.execute(getMethod);
	 if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	     // UTF-8 is used only when the response's Content-Type names no charset.
	     result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
	 } else { 
		 System.out.println("请求错误");
		 System.out.println("Error Response: "+response.getStatusLine().toString());  
	 } 
	 client.getConnectionManager().shutdown();
	 return result;
}
public static String httpPost(String url,String body) throws IOException {
	String result = null;
	System.out.println("请求地址："+url);
	HttpParams params = new BasicHttpParams();
	HttpConnectionParams.setConnectionTimeout(params, 30000);
	HttpConnectionParams.setSoTimeout(params, 30000);
    HttpClient client = new DefaultHttpClient(params);
    //获取网络连接
    HttpPost httpPost = new HttpPost(url);
    httpPost.setEntity(new StringEntity(body,HTTP.UTF_8));
	httpPost.setHeader("Charset", HTTP.UTF_8);  
	httpPost.setHeader("Content-Type","text/xml");
    //发出请求并接收响应
    HttpResponse response=null;
	// Exceptions from execute are logged and swallowed, which leaves response null so the method
	// returns null.
	try {
		response = client.execute(httpPost);
	} catch (Exception e) {
		e.printStackTrace();
		Log.e("网络错误doPost",e.getMessage()+"");
	}
    if (response!=null){
       if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
          //把reponse消息转换成字符串输出
          result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
       } else { 
    	   // Callers receive this text in place of a body, so a result starting with Error
    	   // Response signals a non-200 status.
    	   result = "Error Response: "+response.getStatusLine().toString(); 
       }
    } 
    client.getConnectionManager().shutdown();
    return result;
}
}
