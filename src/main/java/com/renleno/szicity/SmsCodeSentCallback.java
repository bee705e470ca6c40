/*
 * Shows the "dynamic password sent" dialog on the login screen when the SMS is reported sent. This
 * is the same text LoginHandler shows for status 200.
 */
package com.renleno.szicity;

import com.renleno.szicity.net.SmsSentListener;
import com.renleno.szicity.view.util.DialogUtil;

public class SmsCodeSentCallback implements SmsSentListener {

    final LoginActivity activity;

    public SmsCodeSentCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsSent() {
        DialogUtil.showMessage(activity, "动态密码已发送！", true);
    }
}
