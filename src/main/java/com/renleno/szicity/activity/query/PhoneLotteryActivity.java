/*
 * Opens a web page for a logged-in user inside a WebView, passing the session UID and TOKEN as URL
 * parameters. Because onResume calls checkLoginAndLoad, the URL is rebuilt and reloaded each time
 * the page comes back to the foreground. If no user is logged in, it shows a tip dialog and closes
 * instead. The Back key steps through the WebView's history before leaving the page.
 */
package com.renleno.szicity.activity.query;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

public class PhoneLotteryActivity extends BaseActivity {
	private static final String LOTTERY_BASE_URL = "https://portal.example/sjtz?";
	private WebView webView;
	/**
	 * After checkLoginAndLoad runs, baseUrl holds the full URL including the uid and token
	 * parameters.
	 */
	private String baseUrl = LOTTERY_BASE_URL, lotteryUrl;

	Dialog loadingDialog;

	/**
	 * The loading dialog is created only on the first call and reused on later resumes.
	 */
	public void checkLoginAndLoad() {
		if (SzicityApplication.isLoggedIn) {
			if (loadingDialog == null)
				loadingDialog = DialogUtil.createLoadingDialog(this, "");
			loadingDialog.show();
			String userName = SessionUtils.getPreferenceString(this, "UID");
			String userPasswd = SessionUtils.getPreferenceString(this, "TOKEN");
			// Copies the credentials into static application fields so that other code can read
			// them.
			SzicityApplication.lotteryUid = userName;
			SzicityApplication.lotteryToken = userPasswd;
			// built from the base each time so that repeated resumes don't stack parameters
			baseUrl = LOTTERY_BASE_URL + "uid=" + userName + "&token=" + userPasswd;
			// the token is masked in the log
			Log.d("URL=====>>", baseUrl.substring(0,
					baseUrl.length() - String.valueOf(userPasswd).length()) + "***");
			initWebView();
		} else {
			// When not logged in, the page shows a tip dialog and finishes without loading
			// anything.
			DialogUtil.showTipDialog(this, 6);
			finish();
		}

	}

	/**
	 * Looks up the WebView on every call and loads baseUrl, then enables JavaScript and attaches
	 * custom clients that receive this activity.
	 */
	public void initWebView() {
		webView = (WebView) findViewById(R.id.id_caipiao_web_view);
		webView.loadUrl(baseUrl);
		webView.getSettings().setJavaScriptEnabled(true);

		// 自定义的WebViewClient
		webView.setWebViewClient(new PhoneLotteryWebViewClient(this));
		webView.setWebChromeClient(new PhoneLotteryChromeClient(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_layout);
		TextView title = (TextView) findViewById(R.id.public_secondpage_title_tv);
		title.setText("");
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(
				new PhoneLotteryCloseListener(this));
		Intent intent = getIntent();
		if (intent != null) {
			lotteryUrl = intent.getStringExtra("url");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back moves through the page's history first and leaves the activity only when there is
		// no history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkLoginAndLoad();
	}

}
