/*
 * Handles the positive button of SettingView's logout confirmation. It reports the logout with the
 * session phone number, clears the login-in-progress flag and the session, and rebuilds the
 * settings list adapter. It then tells the server on a background thread. The phone is read first
 * into a final local, so the thread uses the value from before logout.
 */
package com.renleno.szicity.view;

import android.content.DialogInterface;
import android.util.Log;

import com.lantaro.sdk.AccountStore;
import com.renleno.szicity.activity.query.LoginShebaoActivity;
import com.renleno.szicity.adapter.SettingAdapter;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 注销回调
 */
class LogoutClickListener implements DialogInterface.OnClickListener {

	final SettingView owner;

	LogoutClickListener(SettingView view) {
		owner = view;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String phone = SessionUtils.getPhone(owner.context);
		AccountStore.reportLogout(owner.context,
				phone);
		Log.d("",
				"注销登录,上传退出事件,号码为：" + phone);
		LoginShebaoActivity.loginInProgress = false;
		SessionUtils.logout(owner.context);
		// A new adapter is built after SessionUtils.logout, so the rows it creates reflect the
		// logged-out session.
		owner.settingAdapter = new SettingAdapter(
				owner.context);
		owner.settingList.setAdapter(owner.settingAdapter);
		// the server is told off the UI thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Every failure is only printed; the local logout above has already taken effect,
				// whatever the server call does.
				try {
					ServiceLogicUtil.logout(phone);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
