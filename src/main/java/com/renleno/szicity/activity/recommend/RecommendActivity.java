/*
 * Opens one recommend page chosen by the "flag" extra. The same flag picks the title from
 * recommend_name_array and is sent as the page's query parameter, and the home button closes the
 * screen.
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
 * 推荐应用：按 "flag" 打开推荐页面（0 为推荐列表的第七项）。
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_layout);
		// flag defaults to 0. The title is entry 6 + flag, so for example flag 2 reads entry 8.
		int flag = getIntent().getIntExtra("flag", 0);
		((TextView) findViewById(R.id.public_secondpage_title_tv))
				.setText(getResources().getStringArray(R.array.recommend_name_array)[6 + flag]);
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getString(R.string.server_base_url) + "/web/recommend?flag=" + flag);
	}

	@Override
	public void onClick(View v) {
		// Only the home button is registered, so any click here finishes the screen.
		finish();
	}
}
