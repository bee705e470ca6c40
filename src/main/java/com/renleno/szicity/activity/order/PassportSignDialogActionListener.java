/*
 * Handles dialog buttons for the passport-sign activity. The action code fixed at construction
 * chooses the follow-up: 0 binds the passport, while 3, 4 and 5 unbind it with arguments 0, 1 and
 * 2. The dialog is dismissed first in every case, so any other code does nothing more.
 */
package com.renleno.szicity.activity.order;

import android.content.DialogInterface;

class PassportSignDialogActionListener implements DialogInterface.OnClickListener {
    final PassportSignActivity activity;
    private final int action;

    PassportSignDialogActionListener(PassportSignActivity activity, int action) {
        this.activity=activity;
        this.action=action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (action) {
            case 0:
                // 绑定
                activity.bindPassport();
                break;
            case 3:
                activity.unbindPassport(0);
                break;
            case 4:
                activity.unbindPassport(1);
                break;
            case 5:
                activity.unbindPassport(2);
                break;
        }
    }
}
