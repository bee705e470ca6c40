/*
 * While the activity's auth-code popup is showing, a touch dismisses it and is consumed. Otherwise
 * the listener returns false, so the touched view handles the event normally.
 */
package com.renleno.szicity.activity.order;

import android.view.MotionEvent;
import android.view.View;

class SocialSecurityTouchListener implements View.OnTouchListener {
    final SocialSecurityHallActivity activity;

    SocialSecurityTouchListener(SocialSecurityHallActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (activity.authCodePopup.isShowing()) {
            activity.authCodePopup.dismiss();
            return true;
        }
        return false;
    }
}
