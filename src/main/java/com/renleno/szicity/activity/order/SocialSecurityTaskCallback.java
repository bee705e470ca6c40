/*
 * Implements InsuranceView as the callback through which the social-security hall's background
 * tasks report results. Only showMessage and showStatus do work; the list, details and
 * insurance-result callbacks are empty. In mode 5, showStatus parses the dynamic-password JSON
 * reply. When status is "0" it saves the code and period in sessionHelper and shows them on the
 * activity, and it always toasts the server's message.
 */
package com.renleno.szicity.activity.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.renleno.szicity.view.insurance.InsuranceView;
import com.renleno.szicity.view.insurance.PersonInfo;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class SocialSecurityTaskCallback implements InsuranceView {
    final SocialSecurityHallActivity activity;
    /**
     * Fixed by the caller at construction; SocialSecurityHandler passes 5 for the dynamic-password
     * request, and showStatus parses only in that mode.
     */
    int mode=0;
    private ProgressBar progressBar;

    public SocialSecurityTaskCallback(SocialSecurityHallActivity activity, int mode, ProgressBar bar) {
        this.activity=activity;
        this.mode=mode;
        progressBar=bar;
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void showMessage(String errorMsg) {
        // Null and empty text are both skipped, so a task can report no error without producing a
        // toast.
        if (!TextUtils.isEmpty(errorMsg)) {
            DialogUtil.showToast(activity, errorMsg, true);
        }
    }

    @Override
    public void showList(ArrayList list) {
        // Do nothing
    }

    @Override
    public void showDetails(HashMap hashMap, HashMap hashMap1, HashMap hashMap2, HashMap hashMap3) {
        // Do nothing
    }

    @Override
    public void showInsuranceResult(PersonInfo personInfo) {
        // Do nothing
    }

    @Override
    public void showStatus(String result) {
        // The bar is hidden before the reply is checked, so it disappears even for empty replies
        // or other modes. INVISIBLE keeps its layout space.
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (mode==5
            &&!TextUtils.isEmpty(result)) {
            // 获取动态密码和有效时间
            try {
                // Example: {"status":"0","sAuthCode":"a","sPeriod":"p","message":"m"} stores "a"
                // and "p", shows them, then toasts "m".
                JSONObject jsonObject=new JSONObject(result);
                String statusCode=jsonObject.optString("status");
                // optString returns "" for a missing key, so equals cannot throw here. Any status
                // other than "0" skips storing and showing the code.
                if (statusCode.equals("0")) {
                    // 动态密码和有效时间
                    activity.sessionHelper.putString("authcode", jsonObject.optString("sAuthCode"));
                    activity.sessionHelper.putString("authcode_period", jsonObject.optString("sPeriod"));
                    activity.showAuthCode(jsonObject.optString("sAuthCode"), jsonObject.optString("sPeriod"));
                }
                // The message is toasted on success and on failure alike.
                DialogUtil.showToast(activity,
                    jsonObject.optString("message"), true);
            } catch (JSONException e) {
                e.printStackTrace();
                DialogUtil.showToast(activity, "服务器端返回的数据有误", true);
            }
        }
    }
}
