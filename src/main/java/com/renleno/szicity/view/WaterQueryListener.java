/*
 * On click starts an UnbindWaterTask for the dialog's mobile number, passing the water edit, both
 * water buttons and the handler. No input is read or checked here.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.UnbindWaterTask;

class WaterQueryListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	WaterQueryListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		UnbindWaterTask unbindWaterTask = new UnbindWaterTask(dialog.ownerActivity,
				dialog.mobileNumber, dialog.waterBindCancelButton,
				dialog.waterEdit, null, dialog.handler);
		unbindWaterTask.setButton(dialog.waterModifyButton);
		unbindWaterTask.execute();
	}
}
