package com.lantaro.sdk;

import static com.renleno.szicity.LooperWait.waitFor;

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
    public void launchAndLoginReachTheStatisticsServer() {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        int newUsers = StatsApi.count("NEWUSER");
        int events = StatsApi.count("EVENT");

        AccountStore.onResume(app);
        waitFor(() -> StatsApi.count("NEWUSER") == newUsers + 1);
        AccountStore.recordLogin(app, "13800138000");
        AccountStore.onPause(app);
        SharedPreferences prefs = app.getSharedPreferences("cmcc_data_statistics_setting_" + app.getPackageName(), 0);
        waitFor(() -> prefs.contains("login_time") && prefs.contains("stop_time_in_millis"));
        // the login event is sent with the next launch
        AccountStore.onResume(app);
        waitFor(() -> StatsApi.count("EVENT") == events + 1);
    }
}
