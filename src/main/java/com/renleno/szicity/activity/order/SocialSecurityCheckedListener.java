/*
 * Guards a checkbox on the social-security hall. If the box is turned on while
 * SzicityApplication.isLoggedIn is false, a toast explains that mail cannot be sent and the box is
 * unchecked again.
 */
package com.renleno.szicity.activity.order;

import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.view.util.DialogUtil;

class SocialSecurityCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SocialSecurityHallActivity activity;

    SocialSecurityCheckedListener(SocialSecurityHallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked&&!SzicityApplication.isLoggedIn) {
            DialogUtil.showToast(activity, "由于您未登录，邮件无法发送至139邮箱!", true);
            // Unchecking calls this listener again with isChecked false, which fails the guard, so
            // it does not loop.
            buttonView.setChecked(false);
        }
    }
}
