/*
 * Singleton over the "userInfo" SharedPreferences file that stores strings encrypted through
 * StringCipher and booleans as-is. init must run first: prefs and editor stay null until it
 * receives a non-null Context, the file is opened only once, and later calls only replace
 * appContext.
 */
package com.renleno.szicity.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

public class PreferenceStore {
    private static SharedPreferences prefs;
    private static PreferenceStore instance = new PreferenceStore();
    private static SharedPreferences.Editor editor;
    private static Context appContext;

    public static PreferenceStore init(Context ctx) {
        appContext = ctx;

        if (prefs == null && appContext != null) {
            prefs = appContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        return instance;
    }

    /**
     * A missing key hands the empty default to decrypt, and any cipher exception is printed and
     * yields an empty string.
     */
    public String getString(String key) {
        String value = "";
        try {
            value = StringCipher.decrypt("YOUR_PREFS_CIPHER_KEY", prefs.getString(key, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public String getString(String key, String defValue) {
        // Unlike the one-argument version, an absent key returns defValue without going through
        // the cipher.
        if (!prefs.contains(key)) {
            return defValue;
        }
        String value = "";
        try {
            value = StringCipher.decrypt("YOUR_PREFS_CIPHER_KEY", prefs.getString(key, defValue));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean putString(String key, String value) {
        // The shared editor is committed on every put; if encryption throws, an empty string is
        // stored under the key instead.
        if (prefs.contains(key)) {
            editor.remove(key);
        }
        String result = "";
        try {
            result = StringCipher.encrypt("YOUR_PREFS_CIPHER_KEY", value, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        editor.putString(key, result);
        return editor.commit();
    }
}
