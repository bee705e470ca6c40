/*
 * Handler that ignores the message contents: on every message it reloads the booking activity's
 * data first and then dismisses its progress dialog, if there is one.
 */
package com.renleno.szicity.activity.order;

import android.os.Handler;
import android.os.Message;

class BottledGasHandler extends Handler {
	BottledGasHandler(BottledBookingGasActivity bottledBookingGasActivity) {
		this.activity = bottledBookingGasActivity;
	}

	final BottledBookingGasActivity activity;

	@Override
	public void handleMessage(Message msg) {
		activity.loadData();
		if (null != activity.progressDialog)
			activity.progressDialog.dismiss();
	}
}
