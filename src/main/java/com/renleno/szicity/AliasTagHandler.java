/*
 * Turns delayed retry messages into new alias or tag registrations with the push library. Message
 * 1001 must carry a String alias in obj, and message 1002 a Set<String> of tags. Each call passes
 * null for the other field and hands over the matching callback from the application, which can
 * post the same message again on timeout.
 */
package com.renleno.szicity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class AliasTagHandler extends Handler {
    final SzicityApplication application;

    AliasTagHandler (SzicityApplication instance) {
        this.application = instance;
    }

    @Override
    public void handleMessage (Message msg) {
        super.handleMessage(msg);

        switch (msg.what){
            // Set alias
            case 1001:
                Log.d("application", "Set alias in handler.");
                JPushInterface.setAliasAndTags(application.getApplicationContext(), (String)msg.obj, null, application.aliasCallback);
                break;
            // Set tags
            case 1002:
                Log.d("application", "Set tags in handler.");
                JPushInterface.setAliasAndTags(application.getApplicationContext(), null, (Set<String>)msg.obj, application.tagCallback);
                break;
            default:
                Log.i("application", "Unhandled msg - " + msg.what);
        }
    }
}
