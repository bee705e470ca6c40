/*
 * Callback bound to one phone call entry that opens the detail screen for that entry when it
 * fires.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.HelpfulPhoneCallItemActivity;
import com.renleno.szicity.model.TitleAndContentModel;

/**
 * 为每个帮你电话添加点击事件，点击后跳转到详情界面去
 * 
 * 
 */
class HelpfulPhoneCallItemCallback implements VoidCallback {
  final HelpfulPhoneCallActivity activity;
  /**
   * The entry this callback was created for, so each list row carries its own model.
   */
  private final TitleAndContentModel phoneCallItem;

  HelpfulPhoneCallItemCallback(final HelpfulPhoneCallActivity a, final TitleAndContentModel m) {
    super();
    this.activity = a;
    this.phoneCallItem = m;
  }

  @Override
  public void onCallback() {
    final Intent intent = new Intent(activity, HelpfulPhoneCallItemActivity.class);
    // The model travels under the key "bmrx", which the detail activity has to read with the same
    // key.
    intent.putExtra("bmrx", phoneCallItem);
    activity.startActivity(intent);
  }
}
