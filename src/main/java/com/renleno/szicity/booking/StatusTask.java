/*
 * Queries gas information with ServiceLogicUtil.getGasInfo each time it is run. It posts the
 * ResponseModel to the Handler as what 327712, or posts the empty failure message 349525 if the
 * call throws.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class StatusTask implements Runnable {
	
	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	final RequestHolder holder;
	
	public StatusTask(RequestHolder paramQueryRequestHolder ,Handler paramHandler, String sessionKey, String deviceId, String cardNumber)
    {
     holder = paramQueryRequestHolder;
    
       handler = paramHandler;
      this.sessionKey = sessionKey;
      this.deviceId = deviceId;
      this.cardNumber = cardNumber;
    }
	public void sendFailure(){
    	// request failed
    	handler.sendEmptyMessage(349525);
    }

    
	@Override
	public void run()
    {
		try
        {
			// Runs on whatever thread calls run; only the posted message crosses back to the
			// Handler's own looper thread.
			ResponseModel responseModel = ServiceLogicUtil.getGasInfo("YOUR_APP_ID", "YOUR_APP_KEY", sessionKey, deviceId, cardNumber);
        	Message localMessage = new Message();
        	localMessage.what = 327712;
        	localMessage.obj = responseModel;
        	this.handler.sendMessage(localMessage);
        }catch (Exception localException){
			sendFailure();
			localException.printStackTrace();
        }
    }

}
