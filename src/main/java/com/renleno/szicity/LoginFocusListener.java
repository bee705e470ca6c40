/*
 * Mirrors the focus of each login input field onto the selected state of the layout that wraps it,
 * so the wrapper can be styled while its field is active. It must be registered as the focus
 * listener of those five fields, and any other view id is ignored.
 */
package com.renleno.szicity;

import android.view.View;

public class LoginFocusListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    public LoginFocusListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.phone_number_et_1:
                // The wrapper's selected state follows hasFocus in both directions: it is set on
                // gaining focus and cleared on losing it.
                activity.findViewById(R.id.phone_number_layout_1).setSelected(hasFocus);
                break;
            case R.id.phone_service_pwd_et_1:
                activity.findViewById(R.id.phone_service_pwd_layout_1).setSelected(hasFocus);
                break;
            case R.id.phone_number_et_2:
                activity.findViewById(R.id.phone_number_layout_2).setSelected(hasFocus);
                break;
            case R.id.verification_number_et_2:
                activity.findViewById(R.id.verification_number_layout_2).setSelected(hasFocus);
                break;
            case R.id.dynamic_pwd_et_2:
                activity.findViewById(R.id.dynamic_pwd_layout_2).setSelected(hasFocus);
                break;
        }
    }
}
