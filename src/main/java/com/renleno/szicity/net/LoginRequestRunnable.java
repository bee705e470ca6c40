/*
 * Runs one login-page request on a background thread and reports through the handler, so the
 * listener and the message receiver run on the handler's thread. The what given to the constructor
 * selects the server call and is reused as the reply's what, so the receiver tells replies apart
 * by it.
 */
package com.renleno.szicity.net;

import android.os.Handler;
import android.util.Log;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

/**
 * One request of the login page, sent to its handler as what with the server's ResponseModel:
 * 153 login by service password, 256 login by SMS dynamic password, 258 request the dynamic
 * password (a sent password is told to the SmsSentListener instead). 273 when the request fails.
 */
public class LoginRequestRunnable implements Runnable {

	private final Handler handler;
	private final int what;
	private final String phone;
	private final String secret;
	private final SmsSentListener smsSentListener;

	public LoginRequestRunnable(Handler handler, int what, String phone, String secret,
			SmsSentListener smsSentListener) {
		this.handler = handler;
		this.what = what;
		this.phone = phone;
		this.secret = secret;
		this.smsSentListener = smsSentListener;
	}

	@Override
	public void run() {
		try {
			final ResponseModel reply;
			// Any what other than 153 and 256 takes the send-password branch.
			if (what == 153) {
				reply = ServiceLogicUtil.loginByPassword(phone, secret);
			} else if (what == 256) {
				reply = ServiceLogicUtil.loginByDynamicPassword(phone, secret);
			} else {
				reply = ServiceLogicUtil.sendDynamicPassword(phone);
				// The first field before '|' decides. "200|sent" calls onSmsSent and sends no
				// message, while "500|busy" falls through and sends the reply with the given what.
				if (reply.getMessage().split("\\|")[0].equals("200")) {
					// Posting runs the listener on the handler's thread. The listener must be
					// non-null whenever this branch can run.
					handler.post(new Runnable() {
						@Override
						public void run() {
							smsSentListener.onSmsSent();
						}
					});
					return;
				}
			}
			handler.obtainMessage(what, reply).sendToTarget();
		} catch (Exception e) {
			Log.e("LoginRequestRunnable", "request " + what + " failed: " + e);
			// Any exception, including a null message reaching split, ends here as an empty what
			// 273.
			handler.sendEmptyMessage(273);
		}
	}
}
