/*
 * Runs the utility-bill query on whichever thread executes it and posts the outcome to the given
 * handler: the ResponseModel under code 0x101, or an empty 0x111 message when the call throws.
 * CheckPhoneBillHandler reads both codes.
 */
package com.renleno.szicity.activity;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;

class CheckPhoneBillTask implements Runnable {
    final CheckPhoneBillActivity activity;
    private Handler replyHandler;
    private String queryParam;

    public CheckPhoneBillTask(CheckPhoneBillActivity i_activity,Handler i_Handler,String param) {
        activity = i_activity;
        replyHandler = i_Handler;
        queryParam = param;
    }

    /**
     * Also callable from outside to report failure with the same code.
     */
    public void sendFailure() {
        replyHandler.sendEmptyMessage(0x111);
    }

    @Override
    public void run() {
        try {
            // The first two arguments are fixed; only queryParam comes from the caller.
            ResponseModel result = ServiceLogicUtil.getUtilityBill("45","",queryParam);
            Message message = new Message();
            message.what = 0x101;
            message.obj = result;
            // A null result is still sent under 0x101.
            replyHandler.sendMessage(message);
        } catch (Exception ex) {
            ex.printStackTrace();
            sendFailure();
        }
    }
}
