/*
 * Turns an alert raised by the authorization page into the activity's result. The alert is
 * confirmed, a success flag is taken from its text, and the activity returns RESULT_OK with that
 * flag and its siteId, then finishes.
 */
package com.renleno.szicity.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 授权WebChromeClient
 */
class AuthWebChromeClient extends WebChromeClient {

    final AuthWebActivity activity;

    AuthWebChromeClient (AuthWebActivity i_activity) {

       activity = i_activity;

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // Confirming releases the page's waiting alert call; returning true means WebView shows no
        // dialog of its own.
        result.confirm();

        // Any '0' anywhere in the text counts as success, e.g. "10" gives true and "ok" gives
        // false.
        boolean isSuccess = message.contains("0");

        Intent intent = new Intent();
        intent.putExtra("result", isSuccess);
        intent.putExtra("siteId", activity.siteId);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

        return true;
    }
}
