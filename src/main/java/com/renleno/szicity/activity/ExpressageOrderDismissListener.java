/*
 * Positive-button handler of the order result dialog (id 3): it only dismisses, so the dialog and
 * its orderView stay ready for the next time they are shown.
 */
package com.renleno.szicity.activity;

import android.content.DialogInterface;

    class ExpressageOrderDismissListener implements DialogInterface.OnClickListener {

        final ExpressageActivity activity;

        ExpressageOrderDismissListener (ExpressageActivity i_Activity) {

            activity = i_Activity;

        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
