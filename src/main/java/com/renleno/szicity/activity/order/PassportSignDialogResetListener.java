/*
 * Handles a dialog button by dismissing the dialog and clearing the activity's dialogView field,
 * so the activity no longer refers to that view once the dialog closes.
 */
package com.renleno.szicity.activity.order;

import android.content.DialogInterface;

class PassportSignDialogResetListener implements DialogInterface.OnClickListener {
    final PassportSignActivity activity;

    PassportSignDialogResetListener(PassportSignActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.dialogView=null;
    }
}
