/*
 * On timeout, hides the ad view if it is showing and removes the touch listener from swipeArea, so
 * gestures there are no longer handled.
 */
package com.renleno.szicity;

import android.view.View;

import com.renleno.szicity.net.TimeoutListener;

class AdDismissListener implements TimeoutListener {

    final MainActivity activity;

    AdDismissListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onTimeout() {
        if (activity.adView.getVisibility() == View.VISIBLE)
            activity.adView.setVisibility(View.GONE);
        activity.swipeArea.setOnTouchListener(null);
    }
}
