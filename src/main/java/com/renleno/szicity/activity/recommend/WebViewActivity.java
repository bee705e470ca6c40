/*
 * Opens the page named by the "url" extra in a JavaScript-enabled WebView, falling back to the
 * server's gaokao page. The home button closes the screen.
 */
package com.renleno.szicity.activity.recommend;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

/**
 * 网页：打开 "url" 给出的页面，没有时打开高考查询页面。
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		String url = getIntent().getStringExtra("url");
		TextView title = (TextView) findViewById(R.id.public_secondpage_title_tv);
		// With a "url" extra the title view keeps its layout text. Only the fallback page sets its
		// own title.
		if (url == null) {
			url = getString(R.string.server_base_url) + "/web/gaokao";
			title.setText(R.string.a_gaokao_query);
		}
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
