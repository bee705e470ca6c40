/*
 * Dialog listener that ignores which button was pressed: it dismisses the dialog and then finishes
 * the bottled gas booking activity.
 */
package com.renleno.szicity.activity.order;

import android.content.DialogInterface;

class DismissFinishDialogListener implements DialogInterface.OnClickListener {
	DismissFinishDialogListener(BottledBookingGasActivity bottledBookingGasActivity) {
		super();
		this.activity = bottledBookingGasActivity;
	}
	final BottledBookingGasActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
