/*
 * Main-thread handler that fills TaxAssistantActivity's input fields from OCR text. The text is
 * split on newlines; the first line goes to a code field and the second to a number field, and
 * cameraType "1" or "2" picks which pair of fields.
 */
package com.renleno.szicity.activity.query;

import android.os.Handler;
import android.os.Message;

class TaxAssistantHandler extends Handler {
    final TaxAssistantActivity activity;

    TaxAssistantHandler(TaxAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // OCR 结果
        String result = (String) msg.obj;
        // Null, empty or whitespace-only results, such as OcrRunnable's first message, are
        // skipped.
        if (result != null && !result.equals("") && result.trim().length() > 0) {
            String[] results = result.split("\n");
            // Any cameraType other than "1" or "2" leaves every field unchanged, and a null
            // cameraType throws NullPointerException here.
            if (activity.cameraType.equals("1")) {// 防伪码
                if (results.length > 0) {
                    // Example: "ABC\n123" sets the code field to ABC and the number field to 123,
                    // and any lines after the second are dropped.
                    activity.counterfeitCodeEdit.setText(results[0] + "");
                }
                if (results.length > 1) {
                    activity.counterfeitNumberEdit.setText(results[1] + "");
                }
            } else if (activity.cameraType.equals("2")) {// 充值密码
                if (results.length > 0) {
                    activity.rechargeCodeEdit.setText(results[0] + "");
                }
                if (results.length > 1) {
                    activity.rechargeNumberEdit.setText(results[1] + "");
                }
            }
            System.out.println("扫描结果========>>" + result);
            // super.handleMessage is reached only for non-blank results.
            super.handleMessage(msg);
        }
    }
}
