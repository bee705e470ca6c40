/*
 * Closes the lottery screen's loading dialog once the WebView reports that the page has fully
 * loaded.
 */
package com.renleno.szicity.activity.query;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PhoneLotteryChromeClient extends WebChromeClient {
  final PhoneLotteryActivity activity;

  PhoneLotteryChromeClient(final PhoneLotteryActivity a) {
    super();
    activity = a;
  }

  // 用来显示网页加载的进度
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Earlier progress values are ignored. Only 100 dismisses the dialog.
    if (newProgress == 100) {
      activity.loadingDialog.dismiss();
    }
  }
}
