/*
 * Handles the customs screen's title bar buttons, dispatching on the clicked view's id. The home
 * button closes the activity, and the share button opens the activity's share popup.
 */
package com.renleno.szicity.activity.query;

import android.view.Gravity;
import android.view.View;

import com.renleno.szicity.R;

/**
 * 用于处理 海关通关界面 标题栏按钮（返回、分享）点击事件
 * 
 */
class CustomsToolbarClickListener implements View.OnClickListener {
  final CustomsClearanceActivity activity;

  /**
   * 海关通关界面按钮点击事件监听类的构造函数。
   * 
   */
  CustomsToolbarClickListener(final CustomsClearanceActivity a) {
    super();
    this.activity = a;
  }

  @Override
  public void onClick(final View view) {
    switch (view.getId()) {
      case R.id.public_secondpage_title_btn_home:
        activity.finish();
        break;
      case R.id.share_img:
        // The share type is set before the popup is shown, then the popup is anchored at the
        // bottom centre of the window.
        activity.sharePopup.setShareType("2");
        activity.sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      default:
        break;
    }
  }

}
