/*
 * Loads the page whose URL comes in the intent into a WebView with JavaScript enabled, under a
 * title that also comes from the intent; the home button closes it.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

/**
 * 供电营业网点详情：网页（extra "url"，标题 extra "title_s"）
 */
public class ElecOutletDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elec_outlet_detail_layout);
		((TextView) findViewById(R.id.public_secondpage_title_tv)).setText(getIntent().getStringExtra("title_s"));
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.elec_outlet_detail_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Set before loadUrl, so the very first load already goes through
		// ElecOutletDetailWebViewClient.
		webView.setWebViewClient(new ElecOutletDetailWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
