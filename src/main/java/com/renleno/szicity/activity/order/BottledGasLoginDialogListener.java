package com.renleno.szicity.activity.order;

import android.content.DialogInterface;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

class BottledGasLoginDialogListener implements DialogInterface.OnClickListener {
	BottledGasLoginDialogListener(BottledBookingGasActivity bottledBookingGasActivity) {
		this.activity = bottledBookingGasActivity;
	}

	final BottledBookingGasActivity activity;

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Not logged in: shows tip 520 and closes the activity. Logged in: loads data only if
		// isBindStateSynced is set.
		if (!SzicityApplication.isLoggedIn) {
			DialogUtil.showTip(activity, 520);
			activity.finish();
		} else {
			if (SessionUtils.isBindStateSynced()) {
				activity.loadData();
			}
		}
	}
}
