/*
 * Runs one gas account query off the main thread and hands the outcome to the handler it was built
 * with. The caller builds a new instance per request and starts it on its own Thread. The
 * handler's thread receives the result, so UI work belongs there and not in run.
 */
package com.renleno.szicity.booking;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

/**
 * Looks up the gas account of the card (the delivery address among it) in the background and
 * posts what 327702 with the response, or an empty 349525 message on any exception.
 */
public class GasQueryRunnable implements Runnable {

	private Handler handler;
	private Context context;
	private String phone;
	private String cardNumber;
	private boolean flag;
	final RequestHolder holder;

	public GasQueryRunnable(RequestHolder paramQueryRequestHolder, Context context, Handler paramHandler,
			String phone, String cardNumber, boolean flag) {
		holder = paramQueryRequestHolder;
		this.context = context;
		handler = paramHandler;
		this.phone = phone;
		this.cardNumber = cardNumber;
		this.flag = flag;
	}

	/**
	 * The failure message carries no obj, so the receiver sees a null msg.obj for it.
	 */
	public void sendFailure() {
		// request failed
		handler.sendEmptyMessage(349525);
	}

	@Override
	public void run() {
		try {
			// Any exception from the call, including a runtime one, ends in sendFailure instead of
			// reaching the thread.
			ResponseModel responseModel = ServiceLogicUtil.getGasInfo("YOUR_APP_ID", "YOUR_APP_KEY", phone, "",
					cardNumber);
			Message localMessage = new Message();
			localMessage.what = 327702;
			localMessage.obj = responseModel;
			handler.sendMessage(localMessage);
		} catch (Exception localException) {
			sendFailure();
			localException.printStackTrace();
		}
	}
}
