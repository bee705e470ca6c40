/*
 * Base for the app's screens, with a shared keyboard helper field; startPageAnimation calls its
 * callback at once on the caller's thread, so the next page opens synchronously.
 */
package com.renleno.szicity;

import android.support.v4.app.FragmentActivity;

import com.renleno.szicity.view.transact.KeyboardHelper;

/**
 * Base of the app's screens: the custom keyboard a screen may hold, and the page transition.
 */
public class BaseActivity extends FragmentActivity {

    public KeyboardHelper mKeyboardUtil;

    /** Plays the page transition, then opens the next page. */
    public void startPageAnimation(VoidCallback callback) {
        callback.onCallback();
    }
}
