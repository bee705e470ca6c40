/*
 * Routes taps on the social insurance login screen by view id. Register opens the register dialog,
 * the auth code and login buttons start a LoginShebaoTask, and forget password opens a browser
 * page. Each new task is stored in the activity's loginShebaoTask field, and any earlier task that
 * is not yet cancelled is cancelled first, so only one task runs at a time.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.util.NetworkUtil;
import com.renleno.szicity.view.util.DialogUtil;

class LoginShebaoButtonListener implements View.OnClickListener {
	final LoginShebaoActivity activity;

	LoginShebaoButtonListener(final LoginShebaoActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.button_setting_login_register:
			// Shows the dialog only if it is not already showing, then returns without further
			// work.
			if (!activity.registerDialog.isShowing()) {
				activity.registerDialog.show();
			}
			return;
		case R.id.btn_get_auth_code:
			// 点击获取验证码
			Log.i("LoginShebaoActivity", " 点击获取动态码---------");
			// The auth code request starts only when validatePhone returns false and a network is
			// available.
			if (!activity.validatePhone()) {
				if (NetworkUtil.isNetworkAvailable(activity)) {
					// An earlier task still in the field is cancelled before it is replaced.
					if (activity.loginShebaoTask != null
							&& !activity.loginShebaoTask.isCancelled()) {
						activity.loginShebaoTask.cancel(true);
					}
					activity.loginShebaoTask = new LoginShebaoTask(activity,
							"获得动态验证码中....");
					// "1" tells LoginShebaoTask to request a dynamic auth code.
					activity.loginShebaoTask.execute("1");
				} else {
					activity.showToast("没有可用的网络，请您连接网络后再获取验证码");
				}
			}
			break;
		case R.id.button_setting_login:
			// Login proceeds only when validateLogin passes and a network is available.
			if (activity.validateLogin()) {
				if (NetworkUtil.isNetworkAvailable(activity)) {
					if (activity.loginShebaoTask != null
							&& !activity.loginShebaoTask.isCancelled()) {
						activity.loginShebaoTask.cancel(true);
					}
					activity.loginShebaoTask = new LoginShebaoTask(activity,
							"登录中....");
					// "2" tells LoginShebaoTask to log in.
					activity.loginShebaoTask.execute("2");
				} else {
					activity.showToast("没有可用的网络，请您连接网络后再登录");
				}
			}
			break;
		case R.id.text_forget_pass:
			// If no app can handle ACTION_VIEW, startActivity throws, and the catch shows a
			// message instead.
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// 设置内容地址
				intent.setData(Uri
						.parse("http://e.szsi.gov.cn/siservice/login.jsp"));
				// 开始执行意图
				activity.startActivity(intent);
			} catch (Exception e) {
				DialogUtil.showMessage(activity, "该手机没有安装浏览器", false);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
