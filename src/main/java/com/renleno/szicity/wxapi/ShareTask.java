/*
 * Runs on a background thread to report a finished share to the server. It takes the user's phone
 * number from the session when logged in, or from the device otherwise. It encrypts the number
 * when one exists and sends it with the share content.
 */
package com.renleno.szicity.wxapi;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.share.SharePopup;
import com.renleno.szicity.util.DeviceInfo;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.util.StringCipher;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class ShareTask extends Thread{

	final WXEntryActivity activity;
	
	private final String content;
	  
	ShareTask(WXEntryActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	public void run(){
		// Creates the device info on first use and stores it on the activity, so later tasks reuse
		// it.
		if( activity.deviceInfo == null ){
			activity.deviceInfo = new DeviceInfo(activity);
		}

		try{
			String userPhone;
			if(SzicityApplication.isLoggedIn) {
				userPhone = SessionUtils.getPhone(activity);
			}else {
				userPhone = activity.deviceInfo.getLine1Number();
			}
			
			// A null or empty number is sent as an empty string and is never encrypted.
			if(userPhone == null || userPhone.equals("")){
				userPhone = "";
			}else{
				userPhone = StringCipher.encrypt("ENCRYPTION_KEY_PLACEHOLDER", userPhone, false);
			}
			
			ServiceLogicUtil.recordBusinessShare(SharePopup.SHARE_BUSINESS_CODE, userPhone, "", content);
					
		}catch(ClientProtocolException e){
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
}
