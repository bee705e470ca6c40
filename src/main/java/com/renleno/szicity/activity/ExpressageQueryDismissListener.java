/*
 * Positive-button handler of the query result dialog (id 1): it only dismisses, so the dialog
 * keeps queryView for the next query.
 */
package com.renleno.szicity.activity;

import android.content.DialogInterface;

class ExpressageQueryDismissListener implements DialogInterface.OnClickListener {

        final ExpressageActivity activity;

        ExpressageQueryDismissListener(ExpressageActivity i_Activity) {
            activity = i_Activity;

        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
