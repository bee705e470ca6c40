/*
 * Positive-button action of the logout dialog. It clears LoginShebaoActivity's static
 * loginInProgress flag, shows a success toast and then finishes the TransactDetailActivity.
 */
package com.renleno.szicity.activity.query;

import android.content.DialogInterface;

class UnbindDialogListener implements DialogInterface.OnClickListener {
    final TransactDetailClickListener listener;
    
    UnbindDialogListener(TransactDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginShebaoActivity.loginInProgress = false;
        listener.activity.showToast("注销成功");
        listener.activity.finish();
    }
}
