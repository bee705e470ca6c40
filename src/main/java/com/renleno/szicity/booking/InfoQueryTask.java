/*
 * Fetches electricity information through ServiceLogicUtil.getElectricityInfo when run, then
 * forwards the ResponseModel to the Handler under what 327697. When the call throws, it sends the
 * failure code 349525 instead and prints the stack trace.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class InfoQueryTask  implements Runnable
{
	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	final RequestHolder holder;

	public InfoQueryTask(RequestHolder paramQueryRequestHolder ,Handler paramHandler, String sessionKey, String deviceId, String cardNumber)
    {
     holder = paramQueryRequestHolder;
    
       handler = paramHandler;
      this.sessionKey = sessionKey;
      this.deviceId = deviceId;
      this.cardNumber = cardNumber;
    }
		public void sendFailure()
	    {
	        // request failed
	        handler.sendEmptyMessage(349525);
	    }
	@Override
    public void run()
    {
        try
        {
        	 // The response goes into Message.obj unchecked, so a null result still arrives as a
        	 // 327697 message with a null obj rather than as a failure.
        	 ResponseModel responseModel = ServiceLogicUtil.getElectricityInfo("YOUR_APP_ID", "YOUR_APP_KEY", this.sessionKey, this.deviceId, this.cardNumber);
        	 Message localMessage = new Message();
        	 localMessage.what = 327697;
        	 localMessage.obj = responseModel;
        	 handler.sendMessage(localMessage);
         }catch (Exception localException){
        	 sendFailure();
        	 localException.printStackTrace();
         }
    }
}
