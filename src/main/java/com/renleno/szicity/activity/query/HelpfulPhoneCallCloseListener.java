/*
 * Closes the helpful phone call screen when its close button is tapped.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

/**
 * 帮你电话界面关闭按钮点击事件监听类
 * 
 * 
 */
class HelpfulPhoneCallCloseListener implements View.OnClickListener {
  final HelpfulPhoneCallActivity activity;

  /**
   * 构造方法，<br>
   * 需要调用该界面者传入
   * 
   * @param a 调用帮你电话界面关闭事件类的Activity
   */
  HelpfulPhoneCallCloseListener(final HelpfulPhoneCallActivity a) {
    super();
    this.activity = a;
  }

  @Override
  public void onClick(View view) {
    // Ends the activity that was passed in at construction.
    activity.finish();
  }

}
