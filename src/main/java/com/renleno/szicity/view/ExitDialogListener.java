/*
 * Dismisses the BindAlertDialog given at construction whenever its view is clicked.
 */
package com.renleno.szicity.view;

import android.view.View;

class ExitDialogListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	ExitDialogListener(BindAlertDialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
