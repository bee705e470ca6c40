package com.renleno.szicity.activity.order;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.booking.GasBookingView;

/**
 * Closes the progress dialog. When bottledGasBindState is "1", it appends a new GasBookingView and
 * takes its keyboard; otherwise it shows the default layout.
 */
class BottledGasKeyboardHandler extends Handler {
	BottledGasKeyboardHandler(BottledBookingGasActivity bottledBookingGasActivity) {
		this.activity = bottledBookingGasActivity;
	}

	final BottledBookingGasActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}
		if (SzicityApplication.bottledGasBindState.equals("1")) {
			activity.gasBookingView = new GasBookingView(activity, activity.bookingData);
			activity.contentLayout.addView(activity.gasBookingView);

			activity.mKeyboardUtil = activity.gasBookingView.getKeyboard();
		} else {
			activity.showDefaultLayout();
		}
	}
}
