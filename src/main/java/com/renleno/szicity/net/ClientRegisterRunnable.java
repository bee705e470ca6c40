/*
 * Performs one blocking registration call with the host, the phone and the id from DeviceInfo, so
 * it must run off the main thread. Any exception is reduced to a log line, and the caller gets no
 * result or callback either way.
 */
package com.renleno.szicity.net;

import android.content.Context;
import android.util.Log;

import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.DeviceInfo;

/**
 * Registers this client (login phone and device id) with the server at host, after a login.
 */
public class ClientRegisterRunnable implements Runnable {

	private final String host;
	private final Context context;
	private final String phone;

	public ClientRegisterRunnable(String host, Context context, String phone) {
		this.host = host;
		this.context = context;
		this.phone = phone;
	}

	@Override
	public void run() {
		try {
			ServiceLogicUtil.registerClient(host, phone, new DeviceInfo(context).getDeviceId());
		} catch (Exception e) {
			Log.e("ClientRegisterRunnable", "register failed: " + e);
		}
	}
}
