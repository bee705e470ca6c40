/*
 * A Robolectric test that runs the statistics client in AccountStore and UsageStatsThread against
 * the local server. It checks that a launch registers one new user, and that a login and a page
 * event recorded before onPause are delivered as one EVENT on the next onResume. It then checks
 * that common info reports NotReachable when Wi-Fi is disconnected and there is no mobile network.
 */
package com.lantaro.sdk;

import static com.renleno.szicity.LooperWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import localserver.LocalServer;
import localserver.StatsApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void launchAndLoginReachTheStatisticsServer() {
        LocalServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Baseline counts are taken before any call, so the assertions compare differences and do
        // not depend on what the server already held.
        int newUsers = StatsApi.count("NEWUSER");
        int events = StatsApi.count("EVENT");

        AccountStore.onResume(app);
        waitFor(() -> StatsApi.count("NEWUSER") == newUsers + 1);
        AccountStore.recordLogin(app, "13800138000");
        int pageEvents = StatsApi.eventCount("MainActivity");
        // run() is called directly on the test thread, so the page event is handled before
        // onPause.
        new UsageStatsThread(app, "MainActivity", null, null, 2).run();
        AccountStore.onPause(app);
        // The test polls instead of asserting at once, until onPause has written both the login
        // time and the stop time into the app-specific statistics preferences.
        SharedPreferences prefs = app.getSharedPreferences("cmcc_data_statistics_setting_" + app.getPackageName(), 0);
        waitFor(() -> prefs.contains("login_time") && prefs.contains("stop_time_in_millis"));
        // the login and page events are sent with the next launch
        AccountStore.onResume(app);
        waitFor(() -> StatsApi.count("EVENT") == events + 1);
        // The page's own event count grows by exactly one, showing that the stored page event went
        // out with the second launch.
        assertEquals(pageEvents + 1, StatsApi.eventCount("MainActivity"));

        // a Wi-Fi-only tablet offline: no mobile network at all
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Setting the mobile entry to null removes the mobile network entirely, so Wi-Fi is the
        // only network and it is disconnected.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(UsageStatsThread.buildCommonInfo(app).contains("\"Network\":\"NotReachable\""));
    }
}
