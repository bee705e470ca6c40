/*
 * Keeps navigation inside the outlet detail WebView. It calls DialogUtil.showMessage with the flag
 * true when a page starts loading and with the flag false when loading reports an error.
 */
package com.renleno.szicity.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renleno.szicity.view.util.DialogUtil;

class ElecOutletDetailWebViewClient extends WebViewClient {
    final ElecOutletDetailActivity activity;

    ElecOutletDetailWebViewClient(ElecOutletDetailActivity i_activity) {
        activity = i_activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading here and returning true stops the link from leaving this WebView.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        DialogUtil.showMessage(activity, "", true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the older error callback, the one that passes an error code and the failing URL.
        DialogUtil.showMessage(activity, "", false);
    }

}
