/*
 * Shows the welcome layout and schedules WelcomeJump, given this activity, to run one second later
 * on the main-thread handler.
 */
package com.renleno.szicity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends Activity {

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);
        handler.postDelayed(new WelcomeJump(WelcomeActivity.this), 1000);

    }

    @Override
    protected void onDestroy() {
        // 用户在欢迎页按返回离开时，不再跳转到主页面
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
