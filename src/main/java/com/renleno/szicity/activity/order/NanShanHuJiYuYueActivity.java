/*
 * Shows the 南山户籍预约 page, taken from the server base URL, in a JavaScript-enabled WebView. Page and
 * browser events go to NanShanWebViewClient and NanShanWebChromeClient, both holding this
 * activity, and the home button goes to NanShanCloseListener.
 */
package com.renleno.szicity.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 南山户籍预约（网页）
 */
public class NanShanHuJiYuYueActivity extends BaseActivity {
	private WebView webView;
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nanshan_hujiyuyue_layout);
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(new NanShanCloseListener(this));
		// The loading dialog is created here but only the client classes receive this activity to
		// show or hide it.
		progressDialog = DialogUtil.createLoadingDialog(this, "");
		webView = (WebView) findViewById(R.id.nanshan_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new NanShanWebViewClient(this));
		webView.setWebChromeClient(new NanShanWebChromeClient(this));
		webView.loadUrl(getString(R.string.server_base_url) + "/nanshan/hjyy.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history. Only when there is no earlier page does the key
		// fall through to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
