/*
 * As a Runnable, calls ServiceLogicUtil.applyElectricityEmailBill with the stored device ID,
 * session key and card number. It then posts the returned ResponseModel to the given Handler with
 * what 327698. Any exception instead posts an empty message with the shared failure code 349525,
 * whose obj is null.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class BookingQueryTask implements Runnable
{
	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	final RequestHolder holder;
	
	public BookingQueryTask(RequestHolder paramQueryRequestHolder ,Handler paramHandler, String sessionKey, String deviceId, String cardNumber)
    {
     holder = paramQueryRequestHolder;
       handler = paramHandler;
      this.sessionKey = sessionKey;
      this.deviceId = deviceId;
      this.cardNumber = cardNumber;
    }
	public void sendFailure() {
        // request failed
        handler.sendEmptyMessage(349525);
    }

    @Override
    public void run()
    {
        try
        {
        	ResponseModel responseModel = ServiceLogicUtil.applyElectricityEmailBill("YOUR_APP_ID", "YOUR_APP_KEY", deviceId, sessionKey, cardNumber);
        	Message localMessage = new Message();
        	localMessage.what = 327698;
        	localMessage.obj = responseModel;
        	handler.sendMessage(localMessage);
        }catch (Exception localException){
            sendFailure();
            localException.printStackTrace();
        }
    }
}
