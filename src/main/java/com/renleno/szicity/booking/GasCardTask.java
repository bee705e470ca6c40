/*
 * Wraps one ServiceLogicUtil.deleteGasCard call as a Runnable. run sends the session key, device
 * ID and card number given to the constructor and hands the ResponseModel back through the Handler
 * with what 327700.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class GasCardTask  implements Runnable  {
	
	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	final RequestHolder holder;
	
	public GasCardTask(RequestHolder paramQueryRequestHolder ,Handler paramHandler, String sessionKey, String deviceId, String cardNumber)
    {
     holder = paramQueryRequestHolder;
       handler = paramHandler;
      this.sessionKey = sessionKey;
      this.deviceId = deviceId;
      this.cardNumber = cardNumber;
    }
	/**
	 * Posts what 349525 with no obj, the same failure signal every task in this package sends.
	 */
	public void sendFailure(){
    	// request failed
    	handler.sendEmptyMessage(349525);
    }

    
	@Override
	public void run()
    {
		try
        {
			ResponseModel responseModel = ServiceLogicUtil.deleteGasCard("YOUR_APP_ID", "YOUR_APP_KEY", sessionKey, deviceId, cardNumber);
			Message localMessage = new Message();
			localMessage.what = 327700;
			localMessage.obj = responseModel;
			handler.sendMessage(localMessage);
        }catch (Exception localException){
			sendFailure();
			localException.printStackTrace();
        }
    }

}
