/*
 * Handles the result of a push-library tag registration the same way AliasCallback handles an
 * alias, except that a timeout retry posts message 1002 carrying the tag set. AliasTagHandler
 * answers 1002 by registering the tags again with this callback, so each timeout while the network
 * is up schedules one more attempt.
 */
package com.renleno.szicity;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.renleno.szicity.jg.PushUtils;

import java.util.Set;

class TagCallback implements TagAliasCallback {
	final SzicityApplication application;
	
    TagCallback (SzicityApplication instance) {
        this.application = instance;
    }
    
    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        String logs ;
        switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("application", logs);
                break;

            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("application", logs);
                // Delay 60 seconds to resend only when the network is available.
                if (PushUtils.isNetworkAvailable(application.getApplicationContext())) {
                    // The retry fires after 1000*60 = 60000 ms; the tag set is passed as obj and
                    // cast back to Set<String> by the handler.
                    application.mainHandler.sendMessageDelayed(application.mainHandler.obtainMessage(1002, tags), 1000*60);
                } else {
                    Log.i("application", "No network");
                }
                break;

            default:
                logs = "Failed with errorCode = " + code;
                Log.e("application", logs);
        }

        System.out.println(logs);
    }
}
