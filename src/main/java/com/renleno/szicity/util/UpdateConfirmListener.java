/*
 * Confirm handler of the upgrade dialog. It posts the progress notification before the download
 * thread starts, because saveStream updates that notification and would fail without it.
 */
package com.renleno.szicity.util;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateManager updateManager;
    UpdateConfirmListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        updateManager.showDownloadNotification();
        new Thread(new DownloadTask(updateManager, updateManager.handler)).start();
    }
}
