/*
 * Closes the register dialog on the login screen when its dismiss control is tapped.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

class LoginShebaoDismissListener implements View.OnClickListener {

	final LoginShebaoActivity activity;

	LoginShebaoDismissListener(final LoginShebaoActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		// Dismisses only when showing, so a tap on a hidden dialog does nothing.
		if (activity.registerDialog.isShowing()) {
			activity.registerDialog.dismiss();
			return;
		}
	}
}
