/*
 * Classifies the active connection into the coarse codes documented on getNetworkType.
 * isNetworkAvailable is a yes/no view of the same check.
 */
package com.renleno.szicity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态
 */
public class NetworkUtil {

    /** 当前网络：1 2G，2 3G，3 WLAN，0 无网络 */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any Wi-Fi connection is 3, whatever its speed.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 3;
        }
        // For other connection types, the listed older mobile subtypes are 1. Every other subtype,
        // including LTE and unknown ones, falls to 2, so there is no separate code above 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            default:
                return 2;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != 0;
    }
}
