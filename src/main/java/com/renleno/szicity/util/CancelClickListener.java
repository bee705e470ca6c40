/*
 * Cancel handler for the upgrade dialog built by UpdateManager.showUpgradeDialog; it closes the
 * dialog and starts no download.
 */
package com.renleno.szicity.util;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    final UpdateManager updateManager;
    CancelClickListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
