/*
 * Positive-button handler of the query failure dialog (id 2): it only dismisses, and
 * onPrepareDialog puts the next message in before the dialog is shown again.
 */
package com.renleno.szicity.activity;

import android.content.DialogInterface;

    class ExpressageQueryFailDismissListener implements DialogInterface.OnClickListener {

        final ExpressageActivity activity;

        ExpressageQueryFailDismissListener (ExpressageActivity i_Activity) {

            activity = i_Activity;

        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
