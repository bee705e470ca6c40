/*
 * Web view client that shows the activity's progress dialog when a page starts and on each in-app
 * navigation; NanShanWebChromeClient hides it at 100 progress. Links starting with "tel:" go to
 * the system through ACTION_VIEW, and every other URL loads in the same WebView.
 */
package com.renleno.szicity.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NanShanWebViewClient extends WebViewClient {
	NanShanWebViewClient(NanShanHuJiYuYueActivity nanShanHuJiYuYueActivity) {
		super();
		this.activity = nanShanHuJiYuYueActivity;
	}

	final NanShanHuJiYuYueActivity activity;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

		if (null != activity.progressDialog)
			activity.progressDialog.show();

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
		} else {

			if (null != activity.progressDialog)
				activity.progressDialog.show();

			view.loadUrl(url);
		}
		// Returning true stops the WebView from handling the URL itself, which is why non-tel URLs
		// are loaded explicitly above.
		return true;
	}
}
