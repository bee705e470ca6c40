/*
 * Positive-button handler of the exit dialog: it saves traffic data, clears or reports the login
 * number, returns to MainActivity, drops the download notification unless an update finished, then
 * ends the process.
 */
package com.renleno.szicity.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.renleno.szicity.MainActivity;
import com.renleno.szicity.SzicityApplication;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;
	LogoutClickListener(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// All saving and reporting happens before the process is killed below, so any new cleanup
		// step must be placed above that call.
		NetworkBroadcastReceiver nbr = new NetworkBroadcastReceiver(activity);
		nbr.updateTraffic(false);
		NetworkBroadcastReceiver.endTime = System.currentTimeMillis();
		new DeviceInfo(activity).saveTrafficData();
		
		// 登录模式为2时清除登录号
		SessionUtils.clearPhoneIfType2(activity);
		// 如果登录号未清除，上传退出事件
		if (!"".equals(SessionUtils.getPhone(activity))) {
			com.lantaro.sdk.AccountStore.reportLogout(activity, SessionUtils.getPhone(activity));
			Log.d(getClass().getName(), "登录号未被清除,上传退出事件,号码为：" + SessionUtils.getPhone(activity));
		}

		Intent main_activity = new Intent(activity, MainActivity.class);

		main_activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(main_activity);
        if (!SzicityApplication.isUpdateDownloaded) {
            NotificationManager manager = (NotificationManager) activity
                    .getSystemService(Activity.NOTIFICATION_SERVICE);
            // Id 1 is the notification UpdateManager uses for download progress and failure, so
            // this removes an unfinished or failed download notice but keeps a finished one.
            manager.cancel(1);
        }

        if (activity != null) {
            activity.finish();
            // Killing the process right after finish ends the whole app, taking every static field
            // of SzicityApplication with it.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        SzicityApplication.isLoggedIn = false;
	}
}
