/*
 * Handles the two dynamic-password buttons on the social-security hall. The get button behaves in
 * one of two ways. While LoginShebaoActivity.loginInProgress is false, it toasts a prompt and
 * opens the login screen. Otherwise it posts message 159 to the activity's bindHandler, which
 * starts the request. The use button shows the auth-code popup centred on screen.
 */
package com.renleno.szicity.activity.order;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.query.LoginShebaoActivity;
import com.renleno.szicity.view.util.DialogUtil;

class SocialSecurityClickListener implements View.OnClickListener {
    final SocialSecurityHallActivity activity;

    SocialSecurityClickListener(SocialSecurityHallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // 获取动态密码
                if (!LoginShebaoActivity.loginInProgress) {
                    DialogUtil.showToast(activity, "请先登录后再进行查询！",
                        true);
                    Intent loginIntent=new Intent();
                    loginIntent.setClass(activity, LoginShebaoActivity.class);
                    // Code 200 is passed both as an extra and as the request code, so the login
                    // result returns to this activity under request code 200.
                    loginIntent.putExtra("requestCode", 200);
                    activity.startActivityForResult(loginIntent, 200);
                } else {
                    // 获取动态密码
                    activity.bindHandler.removeMessages(159);
                    Message msg=new Message();
                    msg.what=159;
                    activity.bindHandler.sendMessage(msg);
                }
                break;
            case R.id.use_get_code:
                // 使用动态密码
                View view2=activity.getLayoutInflater().inflate(
                    R.layout.a_social_security_hall_activity_layout, null);
                activity.authCodePopup.showAtLocation(view2, Gravity.CENTER, 0, 0);
                activity.authCodePopup.isShowing();
                break;
        }
    }
}
