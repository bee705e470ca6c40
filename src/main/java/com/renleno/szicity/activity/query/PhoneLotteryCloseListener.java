/*
 * Closes the phone lottery screen when its close button is tapped.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

/**
 * 手机开奖界面[关闭]按钮的响应事件监听类
 * 
 * 
 */
class PhoneLotteryCloseListener implements View.OnClickListener {
  final PhoneLotteryActivity activity;

  PhoneLotteryCloseListener(final PhoneLotteryActivity a) {
    super();
    activity = a;
  }

  @Override
  public void onClick(View v) {
    // Finishes the activity passed in at construction.
    activity.finish();
  }

}
