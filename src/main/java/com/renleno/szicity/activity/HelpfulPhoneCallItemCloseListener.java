/*
 * Click listener that closes the item screen by finishing its activity.
 */
package com.renleno.szicity.activity;

import android.view.View;

class HelpfulPhoneCallItemCloseListener implements View.OnClickListener {
    final HelpfulPhoneCallItemActivity activity;

    HelpfulPhoneCallItemCloseListener(HelpfulPhoneCallItemActivity i_activity) {
        activity = i_activity;
    }

    public void onClick(View v) {
        activity.finish();

    }
}
