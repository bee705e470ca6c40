/*
 * Splits this app's own TCP traffic into 2G, 3G and WLAN totals in megabytes. On every broadcast
 * it reads the app's current cumulative megabytes through AppTrafficCollector. It adds the growth
 * since the previous broadcast to the bucket of the network that was active during that interval,
 * then records the new baseline and network type. All totals are static, shared by every instance,
 * and read by DeviceInfo.saveTrafficData.
 */
package com.renleno.szicity.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renleno.szicity.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
	private List appList = null;// 应用列表信息
	private Context context;
	public static long startTime = 0L;
	public static long endTime = 0L;
	public static double traffic2G = 0.0;
	public static double traffic3G = 0.0;
	public static double trafficWlan = 0.0;
	private static double lastTotal = 0.0;
	private static double currentTotal = 0.0;
	/**
	 * Compared in updateTraffic against 1 for 2G, 2 for 3G and 3 for WLAN.
	 */
	private static int lastStatus = 0;// 上次统计基线时的网络，0 尚未统计

	public NetworkBroadcastReceiver(Context context) {
		this.context = context;
		// Every new instance resets the shared start time.
		startTime = System.currentTimeMillis(); // 记录开始统计的时间

	}

	public double roundToTwoDecimals(double d) {
		// Locale.US keeps '.' as the decimal separator so Double.valueOf can parse the text; for
		// example, 1.23456 becomes 1.23.
		DecimalFormat fmt = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		String formatted = fmt.format(d);// 小数点后保留两位
		Double value = Double.valueOf(formatted);
		return value;
	}

	/**
	 * 更新流量信息
	 * 
	 * @param isSingle true:只刷新本应用当前的流量值，不累加到各网络类型
	 */
	public void updateTraffic(boolean isSingle) {
		
		// Uses the network recorded at the previous broadcast, so the growth is credited to the
		// network that was active while it happened.
		int status = lastStatus; // 自上次统计基线以来所用的网络
		appList = AppTrafficCollector.getTrafficApps(context);
		for (Iterator iterator = appList.iterator(); iterator.hasNext();) {
			AppTrafficInfo app = (AppTrafficInfo) iterator.next();
			// Matched by label; with no match, currentTotal keeps its old value.
			if (app.label.equals(context.getResources().getString(
					R.string.app_name))) {
				// Bytes are turned into megabytes; for example, 3,145,728 bytes gives 3.0.
				currentTotal = roundToTwoDecimals(Double.valueOf((app.receivedBytes + app.sentBytes))
						/ (1024 * 1024));
				if (isSingle) {
					return;
				}
				break;
			}
		}
		if (status == 1) {
			// 当前移动网络为2G
			traffic2G = traffic2G + roundToTwoDecimals(currentTotal-lastTotal);
		} else if (status == 2) {
			// 当前移动网络为3G
			traffic3G = traffic3G + roundToTwoDecimals(currentTotal-lastTotal);
		} else if (status == 3) {
			// 当前网络为WLAN
			trafficWlan = trafficWlan+roundToTwoDecimals(currentTotal - lastTotal);
		} else {
			Log.e("Network", "网络已中断");
		}
		

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		updateTraffic(false);
		// The baseline is set after the update, so the next broadcast measures growth from this
		// point.
		lastTotal = roundToTwoDecimals(currentTotal);
		lastStatus = NetworkUtil.getNetworkType(context);
	}

}
