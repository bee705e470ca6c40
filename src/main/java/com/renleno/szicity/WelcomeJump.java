package com.renleno.szicity;

import android.content.Intent;

/**
 * Run from WelcomeActivity. Finishing after the start keeps Back from returning to the welcome
 * screen.
 */
class WelcomeJump implements Runnable {
    final WelcomeActivity activity;

    WelcomeJump(WelcomeActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run() {
        // Initiates an Intent to jump to the main Activity.
        activity.startActivity(new Intent().setClass(activity,
            MainActivity.class));
        // Ends this Activity.
        activity.finish();
    }
}
