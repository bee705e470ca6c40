/*
 * Handler that sets TransactDetailActivity's static isShowing flag to true on message 155, the
 * code TransactTimerTask posts. Every other code is ignored after the base handling.
 */
package com.renleno.szicity.activity.query;

import android.os.Handler;
import android.os.Message;

class TransactDetailHandler extends Handler {
    final TransactDetailActivity activity;
    
    TransactDetailHandler(TransactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 155:
            if (!TransactDetailActivity.isShowing) {
                TransactDetailActivity.isShowing = true;
            }
            break;
        default:
            break;
        }
    }
}
