/*
 * Opens the page named by the "url" intent extra in a WebView inflated into the settings
 * container, under the heading "设置". JavaScript is on, file access is off, and AuthWebViewClient
 * and AuthWebChromeClient receive the page events.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

public class AuthWebActivity extends BaseActivity {

  private WebView webView;

  private View authView;

  private LinearLayout container;

  private String url;
  String siteId;

  public void initWebView() {

    //设置标题
    TextView tv = (TextView)findViewById(R.id.public_secondpage_title_tv);
    tv.setText("设置");
    container = (LinearLayout) findViewById(R.id.setting_page_container_ll);
    // With a non-null root, inflate attaches the layout to container and returns container itself,
    // so authView is the container and the WebView lookup below searches it.
    authView = LayoutInflater.from(this).inflate(R.layout.auth_web_layout, this.container);

    webView = (WebView) authView.findViewById(R.id.id_oauth_web_view);
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    WebSettings settings = webView.getSettings();
    settings.setAllowFileAccess(false);
    settings.setJavaScriptEnabled(true);
    settings.setBuiltInZoomControls(false);
    settings.setSupportMultipleWindows(false);
    webView.setWebViewClient(new AuthWebViewClient(this));
    webView.setWebChromeClient(new AuthWebChromeClient(this));
    Intent intent = getIntent();
    url = intent.getStringExtra("url");
    // Both extras are read before the page loads, and siteId is kept in a package-private field.
    siteId = intent.getStringExtra("siteId");

    webView.loadUrl(url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView must come first, since initWebView looks up the title and the container in
    // this layout.
    setContentView(R.layout.szicity_setting_container);
    initWebView();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
}
