/*
 * Click listener that dismisses the BindAlertDialog it was built with, whichever view is clicked.
 */
package com.renleno.szicity.view;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	CloseDialogListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
