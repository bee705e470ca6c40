/*
 * Reads telephony identifiers and this app's version name, and appends one numbered snapshot of
 * them to the "traffic_data" preferences. Each snapshot also holds the traffic totals and times
 * kept in NetworkBroadcastReceiver's static fields. The "time" key counts the saved snapshots, and
 * each save writes its keys with the next number as suffix, so earlier snapshots are never
 * overwritten.
 */
package com.renleno.szicity.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.List;

public class DeviceInfo {
	private Context context;
	private TelephonyManager telephonyManager;

	/**
	 * The context is kept for the object's lifetime because getAppVersion and saveTrafficData use
	 * it later.
	 */
	public DeviceInfo(Context context) {
		this.context = context;
		// 获取系统的TelephonyManager管理器
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 *获取设备的IMEI号
	 */
	public String getDeviceId() {
		String IMEI = telephonyManager.getDeviceId();
		return IMEI;
	}

	/*
	 * 获取用户手机IMSI号
	 */
	public String getSubscriberId() {
		String IMSI = telephonyManager.getSubscriberId();
		return IMSI;
	}

	/*
	 *获取用户的手机号码
	 */
	public String getLine1Number() {
		String phoneNumber = telephonyManager.getLine1Number();
		return phoneNumber;
	}

	/*
	 *获取App版本号
	 */
	public String getAppVersion() {
		PackageManager packageManager = context.getPackageManager();
		// 遍历已安装的包，找到本应用的versionName
		List<PackageInfo> pakageInfos = packageManager
				.getInstalledPackages(0);
		// Stays "" when no installed package is named "com.renleno.szicity"; String.valueOf turns
		// a null versionName into the text "null".
		String appVersion = "";
		// The loop does not stop at the match, so every installed package is visited.
		for (int i = 0; i < pakageInfos.size(); i++) {
			PackageInfo packageInfo = pakageInfos.get(i);
			appVersion =
					("com.renleno.szicity".equals(packageInfo.packageName) ? String.valueOf(packageInfo.versionName) : appVersion);
		}
		return appVersion;
	}

	/*
	 *存储获得的数据
	 */
	public void saveTrafficData() {
		// A second DeviceInfo on the same context reads the same values this instance would.
		DeviceInfo deviceInfo = new DeviceInfo(context);
		SharedPreferences mPreferences = context.getSharedPreferences(
				"traffic_data", Context.MODE_PRIVATE); // Context.MODE_PRIVATE表示在本应用程序包下操作
		// Number of snapshots already saved; 0 when the preferences file is new.
		int time = mPreferences.getInt("time", 0);
		SharedPreferences.Editor editor = mPreferences.edit();
		StringBuffer strBuffer = new StringBuffer();
		int i = 1;
		// Both branches write the same keys; the suffix is 1 on the first save and time + 1
		// afterwards. For example, with time 2 the keys become "ver3", "IMEI3" and so on, and time
		// is set to 3.
		if (time == 0) {
			editor.putInt("time", i); // 此处相当于编辑配置文件，即把这个键值对存储在配置文件中
			editor.putString("ver" + i, deviceInfo.getAppVersion());
			editor.putString("IMEI" + i, deviceInfo.getDeviceId());
			editor.putString("IMSI" + i, deviceInfo.getSubscriberId());
			editor.putString("moblie" + i, deviceInfo.getLine1Number());
			// Start and end times are stored as decimal strings of the static long fields.
			editor.putString("stime" + i, NetworkBroadcastReceiver.startTime + "");
			editor.putString("etime" + i, NetworkBroadcastReceiver.endTime + "");
			// Builds text like {"2G":"1.5","3G":"0.0","WLAN":"12.34"}, where each value is a
			// megabyte total appended as a double.
			strBuffer.append("{\"");
			strBuffer.append("2G");
			strBuffer.append("\"");
			strBuffer.append(":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.traffic2G);
			strBuffer.append("\"");
			strBuffer.append(",");
			strBuffer.append("\"");
			strBuffer.append("3G");
			strBuffer.append("\"");
			strBuffer.append(":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.traffic3G);
			strBuffer.append("\",");
			strBuffer.append("\"");
			strBuffer.append("WLAN");
			strBuffer.append("\":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.trafficWlan);
			strBuffer.append("\"");
			strBuffer.append("}");
			editor.putString("traffic" + i, strBuffer.toString());
			// commit writes all keys of this snapshot together and synchronously.
			editor.commit(); // 提交
		} else {
			editor.putInt("time", (time + 1)); // 此处相当于编辑配置文件，即把这个键值对存储在配置文件中
			editor.putString("ver" + (time + 1), deviceInfo.getAppVersion());
			editor.putString("IMEI" + (time + 1), deviceInfo.getDeviceId());
			editor.putString("IMSI" + (time + 1), deviceInfo.getSubscriberId());
			editor.putString("moblie" + (time + 1), deviceInfo.getLine1Number());
			editor.putString("stime" + (time + 1), NetworkBroadcastReceiver.startTime + "");
			editor.putString("etime" + (time + 1), NetworkBroadcastReceiver.endTime + "");
			strBuffer.append("{\"");
			strBuffer.append("2G");
			strBuffer.append("\"");
			strBuffer.append(":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.traffic2G);
			strBuffer.append("\"");
			strBuffer.append(",");
			strBuffer.append("\"");
			strBuffer.append("3G");
			strBuffer.append("\"");
			strBuffer.append(":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.traffic3G);
			strBuffer.append("\",");
			strBuffer.append("\"");
			strBuffer.append("WLAN");
			strBuffer.append("\":");
			strBuffer.append("\"");
			strBuffer.append(NetworkBroadcastReceiver.trafficWlan);
			strBuffer.append("\"");
			strBuffer.append("}");
			editor.putString("traffic" + (time + 1), strBuffer.toString());
			editor.commit();
		}
	}
}
