/*
 * Keeps lottery page navigation inside the screen's WebView and reports load errors. On an error
 * it closes the loading dialog and shows the WebView's error description in a message dialog.
 */
package com.renleno.szicity.activity.query;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renleno.szicity.view.util.DialogUtil;

class PhoneLotteryWebViewClient extends WebViewClient {

  final PhoneLotteryActivity activity;

  PhoneLotteryWebViewClient(final PhoneLotteryActivity a) {
    super();
    activity = a;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // 当加载一个网页的时候
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    // 当加载一个网页时发生错误的时候
    activity.loadingDialog.dismiss();
    // The description text comes straight from the WebView error callback.
    DialogUtil.showMessage(activity, description, true);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 当Webview要跳转的时候
    view.loadUrl(url);
    // Loading the URL in the same view and returning true keeps link taps inside this WebView
    // rather than passing them to another app.
    return true;
  }

}
