/*
 * Focus listener for the search field. When the field gains focus, it clears the activity's
 * computerEditText and asks the input method manager to show the soft keyboard for the focused
 * view; losing focus does nothing.
 */
package com.renleno.szicity.activity.query;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnFocusChangeListener {
    final SocialInsuranceActivity activity;
    
    SearchFocusListener(SocialInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Every focus gain clears the field, so a number filled in by SocialInsuranceHandler
            // is wiped as well.
            activity.computerEditText.setText("");
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, 0);
        }
    }
}
