/*
 * Closes the social insurance login screen when tapped.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

class LoginShebaoCloseListener implements View.OnClickListener {
  final LoginShebaoActivity activity;

  LoginShebaoCloseListener(final LoginShebaoActivity a) {
    this.activity = a;
  }

  @Override
  public void onClick(View view) {
    // Finishes the activity given at construction.
    activity.finish();
  }
}
