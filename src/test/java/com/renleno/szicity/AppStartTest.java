/*
 * Checks two effects of application start: the push tags include "szicity", and values stored
 * through SessionUtils are saved in a form that differs from plain text but are read back
 * unchanged.
 */
package com.renleno.szicity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.renleno.szicity.util.SessionUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRegistersTheAppKeyTagsWithThePushService() {
        // Idling runs the work that application start posted to the main looper, so the tag
        // registration has happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JPushInterface.tags.contains("szicity"));
    }

    @Test
    public void storedPreferencesAreEncryptedAndReadBack() {
        SzicityApplication app = (SzicityApplication) RuntimeEnvironment.getApplication();
        SessionUtils.putString(app, "PHONE", "13800138000");
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("PHONE", "");
        // The raw value in the default preferences differs from the input, while
        // SessionUtils.getPhone still returns the original number.
        assertNotEquals("13800138000", stored);
        assertEquals("13800138000", SessionUtils.getPhone(app));
    }
}
