/*
 * Requests a gas e-mail bill via ServiceLogicUtil.applyGasEmailBill from run, using the three
 * strings captured in the constructor. It reports back through the Handler: what 327703 with the
 * ResponseModel on success, or an empty 349525 message when an exception escapes the call.
 */
package com.renleno.szicity.booking;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

public class RecordTask implements Runnable {

	private Handler handler;
	private String sessionKey;
	private String deviceId;
	private String cardNumber;
	final RequestHolder holder;
	public RecordTask(RequestHolder paramQueryRequestHolder,
			Handler paramHandler, String sessionKey, String deviceId, String cardNumber) {
		this.holder = paramQueryRequestHolder;
		this.handler = paramHandler;
		this.sessionKey = sessionKey;
		this.deviceId = deviceId;
		this.cardNumber = cardNumber;
	}
	public void sendFailure() {
		// request failed
		this.handler.sendEmptyMessage(349525);
	}
	@Override
	public void run() {
		try {
			ResponseModel localResponseModel = ServiceLogicUtil.applyGasEmailBill("YOUR_APP_ID", "YOUR_APP_KEY", this.sessionKey, this.deviceId, this.cardNumber);
			Message localMessage = new Message();
			localMessage.what = 327703;
			localMessage.obj = localResponseModel;
			this.handler.sendMessage(localMessage);
			// Returning here means the catch branch runs only for exceptions, so success and
			// failure messages are never both sent.
			return;
		} catch (Exception e) {
			sendFailure();
			e.printStackTrace();
		}
	}
}
