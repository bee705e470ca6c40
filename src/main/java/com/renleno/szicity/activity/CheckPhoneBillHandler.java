/*
 * Receives CheckPhoneBillTask's replies on the handler's thread. It closes the activity's loading
 * dialog, then shows either the returned nickname and avatar or an error message. On a successful
 * reply both values are written to the activity and to SzicityApplication's shared fields before
 * showUserInfo is called.
 */
package com.renleno.szicity.activity;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.view.util.DialogUtil;

class CheckPhoneBillHandler extends Handler {

    final CheckPhoneBillActivity activity;

    CheckPhoneBillHandler(CheckPhoneBillActivity i_activity) {
        activity = i_activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int handlerStatus = msg.what;
        // The dialog is dismissed for every message, whatever its code.
        if(activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ResponseModel result = (ResponseModel) msg.obj;
        // 0x101 is the code CheckPhoneBillTask sends after the call returns and 0x111 the one it
        // sends when the call throws; a 0x101 message with a null result is ignored.
        if (handlerStatus == 0x101 && result != null) {
            ComprehensiveModel comprehensiveModel = result.getPayload();
            if (result.getStatus().equals("0")) {
                // The split is at the first '|' only, so "Ann|pic|x" gives "Ann" and "pic|x".
                String[] nickname_avatarUrl = comprehensiveModel.getResult().split("\\|", 2);
                activity.nickname = nickname_avatarUrl[0];
                activity.avatarUrl = nickname_avatarUrl[1];
                SzicityApplication.nickname = activity.nickname;
                SzicityApplication.avatarUrl = activity.avatarUrl;
                activity.showUserInfo(activity.nickname, activity.avatarUrl);
            } else {
                String errorMsg = result.getMessage();
                // A failing reply that carries no message shows nothing.
                if(errorMsg != null) {
                    DialogUtil.showMessage(activity,errorMsg,false);
                }
            }
        } else if (handlerStatus == 0x111) {
            DialogUtil.showMessage(activity, "对不起,请求失败", false);
        }
    }
}
