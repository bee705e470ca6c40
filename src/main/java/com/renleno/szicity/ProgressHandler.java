/*
 * Receives UserInfoTask and BindStatusTask replies for HomeFragment. Code 1900 hides the progress
 * view and login panel and refreshes the bill rows, while any other code shows the login panel
 * again.
 */
package com.renleno.szicity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProgressHandler extends Handler {
	final HomeFragment home;
	ProgressHandler(HomeFragment  home) {
		this.home = home;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1900) {
			home.bindProgress.setVisibility(View.GONE);
			home.loginBoundBgLayout.setVisibility(View.GONE);
			home.refreshUserInfo();
		} else {
			home.loginBoundBgLayout.setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}
}
