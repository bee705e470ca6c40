/*
 * Chrome client that hides the activity's progress dialog when a page reports 100 progress, and
 * passes every update on to the default handling. It uses hide rather than dismiss, so
 * NanShanWebViewClient can show the same dialog again on the next page.
 */
package com.renleno.szicity.activity.order;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NanShanWebChromeClient extends WebChromeClient {
	NanShanWebChromeClient(NanShanHuJiYuYueActivity nanShanHuJiYuYueActivity) {
		super();
		this.activity = nanShanHuJiYuYueActivity;
	}

	final NanShanHuJiYuYueActivity activity;
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
				activity.progressDialog.hide();
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
