/*
 * Timer task that, on each run, posts a new message 155 to TransactDetailActivity's handler, which
 * then sets the static isShowing flag.
 */
package com.renleno.szicity.activity.query;

import android.os.Message;

import java.util.TimerTask;

class TransactTimerTask extends TimerTask {
    final TransactDetailActivity activity;
    
    TransactTimerTask(TransactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 155;
        activity.handler.sendMessage(msg);
    }
}
