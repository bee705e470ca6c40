/*
 * Listens for the push "message received" broadcast and prints the message and any non-blank
 * extras to standard output. Broadcasts with any other action are ignored.
 */
package com.renleno.szicity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renleno.szicity.jg.PushUtils;

class MessageReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MessageReceiver(MainActivity context) {
        activity = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.renleno.szicity.jg.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String messge = intent.getStringExtra("message");
            String extras = intent.getStringExtra("extras");
            StringBuilder showMsg = new StringBuilder();
            // For message "hi" with blank extras, the printed text is "CostomMsg:message : hi\n".
            showMsg.append("message : " + messge + "\n");
            if (!PushUtils.isBlank(extras)) {
                showMsg.append("extras : " + extras + "\n");
            }
            System.out.println("CostomMsg:" + showMsg.toString());

        }
    }
}
