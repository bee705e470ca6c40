/*
 * On click starts a PowerUnbindTask for the dialog's mobile number, passing the power edit, both
 * power buttons and the handler. No input is read or checked here.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.PowerUnbindTask;

class ElectricityQueryListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	ElectricityQueryListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		PowerUnbindTask powerUnbindTask = new PowerUnbindTask(dialog.ownerActivity,
				dialog.mobileNumber, dialog.powerBindCancelButton,
				dialog.powerEdit, null, dialog.handler);
		powerUnbindTask.setActionButton(dialog.powerModifyButton);
		powerUnbindTask.execute();
	}
}
