/*
 * Callback handed to the activity's startPageAnimation when a logged-out user taps the binding
 * text; onCallback opens the login page for the listener's activity, passing the value 3.
 */
package com.renleno.szicity.activity.query;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

class DetailClickPageCallback implements VoidCallback {
	
	final SocialInsuranceDetailClickListener parent;
	
	/**
	 * @param parent SocialInsuranceDetailClickListener
	 */
	DetailClickPageCallback (SocialInsuranceDetailClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCallback() {
			DialogUtil.openLoginPage(parent.activity, 3);
		}
	}
