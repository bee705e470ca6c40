/*
 * Relays push custom messages inside the app. On the push library's message-received broadcast, it
 * sends a new broadcast with MESSAGE_RECEIVED_ACTION that carries the message text and the extras
 * string under "message" and "extras". Every other action is ignored.
 */
package com.renleno.szicity.jg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收推送的自定义消息，转发给主界面的 MessageReceiver
 */
public class PushReceiver extends BroadcastReceiver {

    public static final String MESSAGE_RECEIVED_ACTION = "com.renleno.szicity.jg.MESSAGE_RECEIVED_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Intent msgIntent = new Intent(MESSAGE_RECEIVED_ACTION);
            // setPackage limits delivery to receivers in this app's own package.
            msgIntent.setPackage(context.getPackageName());
            msgIntent.putExtra("message", intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra("extras", intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            context.sendBroadcast(msgIntent);
        }
    }
}
