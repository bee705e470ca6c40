/*
 * Callback handed to the page animation in SettingView. It opens page 11 through DialogUtil and
 * then finishes the hosting Activity, so the view's context must be an Activity.
 */
package com.renleno.szicity.view;

import android.app.Activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

class LogoutAction implements VoidCallback {

	final SettingView owner;

	LogoutAction(SettingView view) {
		owner = view;
	}

	@Override
	public void onCallback() {
		DialogUtil.openPage(owner.context,
				11);
		((Activity) owner.context).finish();
	}
}
