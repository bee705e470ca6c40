package com.lantaro.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import localserver.LocalServer;
import localserver.StatsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void launchAndLoginReachTheStatisticsServer() throws Exception {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        int newUsers = StatsApi.count("NEWUSER");
        int events = StatsApi.count("EVENT");

        AccountStore.onResume(app);
        awaitCount("NEWUSER", newUsers + 1);
        AccountStore.recordLogin(app, "13800138000");
        AccountStore.onPause(app);
        SharedPreferences prefs = app.getSharedPreferences("cmcc_data_statistics_setting_" + app.getPackageName(), 0);
        for (int i = 0; i < 100 && !(prefs.contains("login_time") && prefs.contains("stop_time_in_millis")); i++) {
            Thread.sleep(100);
        }
        // the login event is sent with the next launch
        AccountStore.onResume(app);
        awaitCount("EVENT", events + 1);
    }

    private static void awaitCount(String type, int expected) throws InterruptedException {
        for (int i = 0; i < 100 && StatsApi.count(type) < expected; i++) {
            Thread.sleep(100);
        }
        assertEquals(expected, StatsApi.count(type));
    }
}
