/*
 * Activity that loads the about-screen layout, writes the installed version from
 * DialogUtil.getVersion into its version text view, and then hands control to
 * UpdateManager.checkUpdate on every onCreate, so opening this screen always triggers a fresh
 * update check.
 */
package com.renleno.szicity.service;

import android.os.Bundle;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.util.UpdateManager;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * Opened from the update notification: shows the installed version and checks for the update
 * again.
 */
public class UpadateService extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_about_layout);
		((TextView) findViewById(R.id.setting_about_tv_version)).setText(DialogUtil.getVersion(this));
		new UpdateManager(this).checkUpdate();
	}
}
