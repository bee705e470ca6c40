/*
 * Static helpers for push setup with no shared state beyond the compiled pattern. Each helper
 * returns a fallback instead of throwing: an empty string for a missing app key, the caller's
 * default for a missing device id, and false for a blank name.
 */
package com.renleno.szicity.jg;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.renleno.szicity.util.NetworkUtil;

import java.util.regex.Pattern;

/**
 * 推送用到的工具：应用的推送 AppKey、别名和标签的校验、设备号、网络状态
 */
public class PushUtils {

    /**
     * Compiled once and anchored at both ends, so the whole name must match. The + requires at
     * least one character.
     */
    private static final Pattern VALID_NAME = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    /** 清单 meta-data JPUSH_APPKEY 的值，没有时为空串 */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing metadata bundle or key gives "" rather than null, so callers can compare
            // the result without a null check.
            if (info.metaData != null && info.metaData.getString("JPUSH_APPKEY") != null) {
                return info.metaData.getString("JPUSH_APPKEY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 别名、标签只能是字母、数字、下划线、汉字和 @!#$&*+=.| */
    public static boolean isValidName(String name) {
        // isBlank runs first, so null never reaches the matcher. For example "a_b@1" passes, while
        // "a b" fails because a space is not in the class.
        return !isBlank(name) && VALID_NAME.matcher(name).matches();
    }

    /** 设备的 IMEI，取不到时返回 def */
    public static String getDeviceId(Context context, String def) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reading the device id without the phone-state permission throws SecurityException,
            // which falls back to def like a blank or null IMEI does.
            String imei = tm.getDeviceId();
            if (!isBlank(imei)) {
                return imei;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return def;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static boolean isBlank(String s) {
        // Trimming makes a string of only spaces count as blank.
        return s == null || s.trim().length() == 0;
    }
}
