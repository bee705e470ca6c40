/*
 * Handles the ad-detail lookup result on the handler's thread. Code 0 loads the URL carried in the
 * message into the activity's WebView, and code -1 shows a DialogUtil message. Both first dismiss
 * the loading dialog if one exists, and any other code is dropped.
 */
package com.renleno.szicity.activity;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.view.util.DialogUtil;

class MainAdDetailHandler extends Handler {

    final MainAdDetailActivity activity;

    MainAdDetailHandler(MainAdDetailActivity i_activity) {
        activity = i_activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message is skipped while the current thread is flagged as interrupted.
        if(!Thread.currentThread().isInterrupted()) {
            switch (message.what) {
                case 0:
                    if(activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    // For code 0, obj must be non-null; its toString value is used as the URL.
                    String detailUrl = message.obj.toString();
                    activity.webView.loadUrl(detailUrl);
                    break;

                case -1:
                    if(activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                    DialogUtil.showMessage(activity, "", false);
                    break;
            }
        }
    }
}
