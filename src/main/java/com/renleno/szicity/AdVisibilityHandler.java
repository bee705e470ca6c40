/*
 * Applies ad-load results to HomeFragment. A message with what 1 shows the ad layout and 0 hides
 * it, and both record adVisible so later resumes can restore that state; other codes are ignored.
 */
package com.renleno.szicity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AdVisibilityHandler extends Handler {
	final HomeFragment home;
	AdVisibilityHandler (HomeFragment  home) {
		this.home = home;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what==1) {
			home.adVisible = true;
			home.adLayout.setVisibility(View.VISIBLE);
		} else if (msg.what == 0) {
			home.adVisible = false;
			home.adLayout.setVisibility(View.GONE);
		}
	}
}
