/*
 * Broadcast receiver for SMS send results. It shows a success or failure message on the
 * TaxAssistantActivity, chosen by the result code attached to the broadcast.
 */
package com.renleno.szicity.activity.query;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renleno.szicity.view.util.DialogUtil;

class SmsResultReceiver extends BroadcastReceiver {
    final TaxAssistantActivity activity;
    
    SmsResultReceiver(TaxAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only RESULT_OK counts as success. Every other code first logs the code and result data
        // under the TaxAssistantActivity tag and then shows the resend prompt.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                DialogUtil
                        .showMessage(activity, "短信发送成功", false);
                break;
            default:
                Log.d("TaxAssistantActivity", "发送短信失败原因:" + getResultCode() + "," + getResultData());
                DialogUtil.showMessage(activity, "短信发送失败，请重新发送",
                        false);
                break;
        }
    }
}
