/*
 * Session helper over static fields of SzicityApplication and the default SharedPreferences.
 * Binding flags, fee figures and the insurance map live only in memory, while strings written
 * through putString are encrypted with StringCipher and decrypted on read. logout resets both
 * stores, and createExitDialog wires the exit prompt to LogoutClickListener and
 * DismissClickListener.
 */
package com.renleno.szicity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.BindStatusTask;

import java.io.IOException;
import java.util.HashMap;

public class SessionUtils {
    /**
     * Flag 1 sets shebaoBound, 2 housingFundBound, 3 powerBound, 4 gasBound, 5 waterBound and 6
     * isRefreshing; any other number changes nothing.
     */
    public static void setBindFlag(int flag, boolean value) {
        if (flag == 1) {
            SzicityApplication.shebaoBound = value;
        } else if (flag == 2) {
            SzicityApplication.housingFundBound = value;
        } else if (flag == 3) {
            SzicityApplication.powerBound = value;
        } else if (flag == 4) {
            SzicityApplication.gasBound = value;
        } else if (flag == 5) {
            SzicityApplication.waterBound = value;
        } else if (flag == 6) {
            SzicityApplication.isRefreshing = value;
        }

    }

    /**
     * Uses the same numbering as setBindFlag, and unknown numbers return false; for example,
     * isFlagSet(7) stays false even after setBindFlag(7, true).
     */
    public static boolean isFlagSet(int flag) {
        if (flag == 1) {
            return SzicityApplication.shebaoBound;
        } else if (flag == 2) {
            return SzicityApplication.housingFundBound;
        } else if (flag == 3) {
            return SzicityApplication.powerBound;
        } else if (flag == 4) {
            return SzicityApplication.gasBound;
        } else if (flag == 5) {
            return SzicityApplication.waterBound;
        } else if (flag == 6) {
            return SzicityApplication.isRefreshing;
        } else
            return false;
    }

    /**
     * Fees and the fund balance are held only in memory as strings, so they are lost with the
     * process and emptied by logout.
     */
    public static void setPowerFee(String fee) {
        SzicityApplication.powerFee = fee;
    }

    public static void setGasFee(String fee) {
        SzicityApplication.gasFee = fee;
    }

    public static void setFundBalance(String balance) {
        SzicityApplication.housingFund = balance;
    }

    public static String getGasFee() {
        return SzicityApplication.gasFee;
    }

    public static String getPowerFee() {
        return SzicityApplication.powerFee;
    }

    public static String getFundBalance() {
        return SzicityApplication.housingFund;
    }

    /**
     * AUTOLOGIN and SAVEPASSWORD are plain, unencrypted booleans in the default preferences, and
     * they read false when never written.
     */
    public static boolean isAutoLogin(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        Boolean result = prefs.getBoolean("AUTOLOGIN", false);
        return result;
    }

    public static boolean isSavePassword(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        Boolean result = prefs.getBoolean("SAVEPASSWORD", false);
        return result;
    }

    public static void startSync(Activity ctx, Handler handler) {
        new BindStatusTask(ctx, handler).execute();
    }

    /**
     * PHONE and TYPE are read as stored, without decryption; only when a number exists and TYPE
     * equals "2" is PHONE overwritten with an empty string and committed.
     */
    public static void clearPhoneIfType2(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String phone = prefs.getString("PHONE", "");
        if (!phone.equals("")) {
            String type = prefs.getString("TYPE", "");
            if (type.equals("2")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("PHONE", "");
                editor.commit();
            }

        }
    }

    /**
     * This follows the same rule as getPhone for any key: the stored text is decrypted, and any
     * exception is printed and leaves an empty string.
     */
    public static String getPreferenceString(Context ctx, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String value = "";
        try {
            value = StringCipher.decrypt("YOUR_PREFS_CIPHER_KEY", prefs.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Equivalent to getPreferenceString(ctx, "PHONE").
     */
    public static String getPhone(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String value = "";
        try {
            value = StringCipher.decrypt("YOUR_PREFS_CIPHER_KEY", prefs.getString("PHONE", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Each call builds its own editor and commits synchronously; an encryption IOException stores
     * an empty string under the key.
     */
    public static void putString(Context ctx, String key, String value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        String result = "";
        try {
            result = StringCipher.encrypt("YOUR_PREFS_CIPHER_KEY", value, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(key, result);
        editor.commit();
    }

    public static void putBoolean(Context ctx, String key, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Removes every key in the default preferences, including AUTOLOGIN, SAVEPASSWORD and all
     * encrypted strings.
     */
    public static void clearPreferences(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static void setWaterFee(String fee) {
        SzicityApplication.waterFee = fee;
    }

    public static String getWaterFee() {
        return SzicityApplication.waterFee;
    }

    /**
     * Resets the login state, all five binding flags, the insurance map, fees, device and profile
     * fields and appFlag, then wipes the default preferences; isRefreshing keeps its current
     * value.
     */
    public static void logout(Context context) {
        SzicityApplication.isLoggedIn = false;
        SzicityApplication.shebaoBound = false;
        SzicityApplication.housingFundBound = false;
        SzicityApplication.waterBound = false;
        SzicityApplication.powerBound = false;
        SzicityApplication.gasBound = false;

        // From here on, getInsuranceMap returns null until saveInsuranceCodes runs again.
        SzicityApplication.insuranceMap = null;
        //退出登录时，重置应用全局变量，使他们作为默认值
        SzicityApplication.housingFund = "";
        SzicityApplication.powerFee = "";
        SzicityApplication.gasFee = "";
        SzicityApplication.waterFee = "";
        SzicityApplication.imei = "";
        SzicityApplication.macAddress = "";
        SzicityApplication.ipAddress = "";
        SzicityApplication.userName= "";
        SzicityApplication.nickname="";
        SzicityApplication.avatarUrl="";
        SzicityApplication.appFlag = false;

        clearPreferences(context);
    }

    public static HashMap getInsuranceMap() {
        return SzicityApplication.insuranceMap;
    }

    /**
     * appFlag backs both setBindStateSynced and isBindStateSynced, and logout sets it back to
     * false.
     */
    public static void setBindStateSynced(boolean value) {
        SzicityApplication.appFlag = value;
    }

    public static boolean isBindStateSynced() {
        return SzicityApplication.appFlag;
    }

    /**
     * Each call replaces the whole map, so no value from an earlier call lingers. Readers must use
     * the first key exactly as written, "socialinsurace".
     */
    public static void saveInsuranceCodes(String socialinsurance, String doctorinsurance,
            String oldinsurance, String pdcode, String pdstcd, String pdedst, String pdmest,
            String pdidst, String pdlbst) {
        SzicityApplication.insuranceMap = new HashMap();
        SzicityApplication.insuranceMap.put("socialinsurace", socialinsurance);
        SzicityApplication.insuranceMap.put("doctorinsurance", doctorinsurance);
        SzicityApplication.insuranceMap.put("oldinsurance", oldinsurance);
        SzicityApplication.insuranceMap.put("pdcode", pdcode);
        SzicityApplication.insuranceMap.put("pdstcd", pdstcd);
        SzicityApplication.insuranceMap.put("pdedst", pdedst);
        SzicityApplication.insuranceMap.put("pdmest", pdmest);
        SzicityApplication.insuranceMap.put("pdidst", pdidst);
        SzicityApplication.insuranceMap.put("pdlbst", pdlbst);
    }
    
    /**
     * The dialog is built but not shown, so the caller must call show(). Confirming runs
     * LogoutClickListener, which ends the process, while cancelling only dismisses.
     */
    public static Dialog createExitDialog(Activity activity) {
    	
			LayoutInflater inflater = LayoutInflater.from(activity);
			View title_view = inflater.inflate(R.layout.alertdialog_title_layout, null);
			
			TextView title_view_tv = (TextView) title_view.findViewById(R.id.setting_alertdialog_title);
			title_view_tv.setText("是否退出深圳便民？");
			
			Dialog dialog = new AlertDialog.Builder(activity)
			.setCustomTitle(title_view)
			.setPositiveButton("确定", new LogoutClickListener(activity))
			.setNegativeButton("取消", new DismissClickListener())
			.create();
		
		return dialog;
    	
    }
}
