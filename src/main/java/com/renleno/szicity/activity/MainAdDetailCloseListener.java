/*
 * Click listener that closes the ad detail screen by finishing its activity.
 */
package com.renleno.szicity.activity;

import android.view.View;

class MainAdDetailCloseListener implements View.OnClickListener {
    final MainAdDetailActivity activity;

    MainAdDetailCloseListener(MainAdDetailActivity i_activity) {
        activity = i_activity;
    }

    @Override
	public void onClick(View v) {
        activity.finish();
    }
}
