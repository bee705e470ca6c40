/*
 * On click starts a GasUnbindTask for the dialog's mobile number with the gas edit, both gas
 * buttons and the handler. It reads and checks no input.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.GasUnbindTask;

class GasQueryListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	GasQueryListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		GasUnbindTask gasUnbindTask = new GasUnbindTask(dialog.ownerActivity,
				dialog.mobileNumber, dialog.gasBindCancelButton,
				dialog.gasEdit, null, dialog.handler);
		gasUnbindTask.setActionButton(dialog.gasModifyButton);
		gasUnbindTask.execute();
	}
}
