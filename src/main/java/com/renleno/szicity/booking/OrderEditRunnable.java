/*
 * Carries the phone, card and ID to a background call and reports through the handler given at
 * construction, so the handler's thread sees the result. No input checks happen here;
 * GasBookingView validates the ID before it builds this runnable.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

/**
 * Opens the gas-ordering service for the phone with gas card and ID number in the background and
 * posts what 327701 with the response, or an empty 349525 message on any exception.
 */
public class OrderEditRunnable implements Runnable {

	private Handler handler;
	private String phone;
	private String cardNumber;
	private String idNumber;
	final RequestHolder holder;

	public OrderEditRunnable(RequestHolder paramQueryRequestHolder, Handler paramHandler, String phone,
			String cardNumber, String idNumber) {
		holder = paramQueryRequestHolder;
		handler = paramHandler;
		this.phone = phone;
		this.cardNumber = cardNumber;
		this.idNumber = idNumber;
	}

	/**
	 * Sent without an object, so the receiver sees a null msg.obj.
	 */
	public void sendFailure() {
		// request failed
		handler.sendEmptyMessage(349525);
	}

	@Override
	public void run() {
		try {
			// Any exception from this call, runtime ones included, ends in sendFailure rather than
			// escaping the thread.
			ResponseModel responseModel = ServiceLogicUtil.openGasBooking("YOUR_APP_ID", "YOUR_APP_KEY", phone,
					cardNumber, idNumber);
			Message localMessage = new Message();
			localMessage.what = 327701;
			localMessage.obj = responseModel;
			handler.sendMessage(localMessage);
		} catch (Exception localException) {
			sendFailure();
			localException.printStackTrace();
		}
	}
}
