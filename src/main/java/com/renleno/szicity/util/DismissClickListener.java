/*
 * Negative-button handler for the exit dialog from SessionUtils.createExitDialog; it only closes
 * the dialog.
 */
package com.renleno.szicity.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            
        }
    }
