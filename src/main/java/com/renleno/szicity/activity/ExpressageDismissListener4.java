package com.renleno.szicity.activity;

import android.content.DialogInterface;

    class ExpressageDismissListener4 implements DialogInterface.OnClickListener {

        final ExpressageActivity activity;

        ExpressageDismissListener4 (ExpressageActivity i_Activity) {

            activity = i_Activity;

        }

        @Override
		public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
