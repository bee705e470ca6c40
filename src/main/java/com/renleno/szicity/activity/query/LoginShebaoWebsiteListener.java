/*
 * Opens the social insurance website in a browser from the register dialog, then closes that
 * dialog.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

class LoginShebaoWebsiteListener implements View.OnClickListener {
	final LoginShebaoActivity activity;

	LoginShebaoWebsiteListener(final LoginShebaoActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// 设置内容地址
			intent.setData(Uri.parse("http://e.szsi.gov.cn/siservice/"));
			// 开始执行意图
			activity.startActivity(intent);
			// The dialog closes only after startActivity succeeds. If no browser handles the
			// intent, the dialog stays open and a message is shown.
			activity.registerDialog.dismiss();
		} catch (Exception e) {
			DialogUtil.showMessage(activity, "该手机没有安装浏览器", false);
			e.printStackTrace();
		}
	}
}
