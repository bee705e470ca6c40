/*
 * Submits a gas order through ServiceLogicUtil.submitGasPayment with five strings stored at
 * construction. It then posts the ResponseModel under what 327699, the code ResultHandler's first
 * case handles by showing the return text and opening BottledBookingGasActivity. On an exception
 * the failure code 349525 is sent instead, and ResultHandler reads its obj as a null response.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class SubmitBookingTask  implements Runnable {
	
	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	private String bookingCount;
	private String bookingTime;
	final RequestHolder holder;
	
	/**
	 * Stored by position. GasBookingView passes phone, card number, ID number, count and time in
	 * that order.
	 */
	public SubmitBookingTask(RequestHolder paramQueryRequestHolder ,Handler paramHandler, String sessionKey, String deviceId, String cardNumber,String count,String time)
    {
     holder = paramQueryRequestHolder;
       handler = paramHandler;
      this.sessionKey = sessionKey;
      this.deviceId = deviceId;
      this.cardNumber = cardNumber;
      this.bookingCount = count;
      this.bookingTime = time;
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
			// Count and time are passed after the card number, in the same order as the
			// constructor's parameters.
			ResponseModel responseModel = ServiceLogicUtil.submitGasPayment("YOUR_APP_ID", "YOUR_APP_KEY", sessionKey, deviceId, cardNumber, bookingCount, bookingTime);
			Message localMessage = new Message();
			localMessage.what = 327699;
			localMessage.obj = responseModel;
			handler.sendMessage(localMessage);
        }catch (Exception localException){
			sendFailure();
			localException.printStackTrace();
        }
    }

}
