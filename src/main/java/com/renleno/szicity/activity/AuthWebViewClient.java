/*
 * Keeps every link the authorization page follows inside the same WebView.
 */
package com.renleno.szicity.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 授权WebViewClient
 */
class AuthWebViewClient extends WebViewClient {

    final AuthWebActivity activity;

    AuthWebViewClient (AuthWebActivity i_Activity) {

        activity = i_Activity;

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true tells WebView the navigation is already handled.
        view.loadUrl(url);
        return true;

    }
}
