/*
 * Turns page and session events into background recordings: every call starts a new
 * UsageStatsThread with the context and an event code, so the caller returns at once and the
 * recording never runs on the calling thread.
 */
package com.lantaro.sdk;

import android.content.Context;

/**
 * Facade of the usage statistics: each call is recorded on its own UsageStatsThread.
 */
public class AccountStore {

    /** A page comes to the front: the launch is recorded and what is pending is sent. */
    public static void onResume(Context context) {
        // Common info is built here on the caller's thread, before the recording thread exists.
        UsageStatsThread.buildCommonInfo(context);
        new UsageStatsThread(context, 0).start();
    }

    /** A page leaves the front: the stop time and duration are recorded. */
    public static void onPause(Context context) {
        new UsageStatsThread(context, 1).start();
    }

    public static void recordLogin(Context context, String msid) {
        new UsageStatsThread(context, msid, null, null, 4).start();
    }

    public static void reportLogout(Context context, String msid) {
        new UsageStatsThread(context, msid, null, null, 5).start();
    }
}
