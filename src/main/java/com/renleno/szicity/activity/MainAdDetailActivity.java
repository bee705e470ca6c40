/*
 * Fetches the ad's page URL on a background thread, using the ad_id extra, and hands the outcome
 * to MainAdDetailHandler, which can reach the WebView and the loading dialog through the package
 * fields.
 */
package com.renleno.szicity.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.HashMap;

/**
 * 广告详情：按 "ad_id" 向服务器取广告页面地址，在网页中打开。
 */
public class MainAdDetailActivity extends BaseActivity {

	Dialog loadingDialog;
	WebView webView;
	private final MainAdDetailHandler handler = new MainAdDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(new MainAdDetailCloseListener(this));
		webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient());
		loadingDialog = DialogUtil.createLoadingDialog(this, "正在加载...");
		loadingDialog.show();
		final String adId = getIntent().getStringExtra("ad_id");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap map = ServiceLogicUtil.getAdUrl(adId);
					// Only a resultCode of "0" counts as success; a null map throws inside the try
					// block and also ends in the -1 message.
					if ("0".equals(map.get("resultCode"))) {
						handler.obtainMessage(0, map.get("url")).sendToTarget();
						return;
					}
				} catch (Exception e) {
					Log.e("MainAdDetailActivity", "ad url failed: " + e);
				}
				// Exactly one message is sent for each request: what 0 with the URL, or -1 in
				// every other case.
				handler.sendEmptyMessage(-1);
			}
		}).start();
	}
}
