/*
 * Handles taps on the fund detail's bind label. A logged-in user gets a housing-fund bind dialog
 * whose mode follows the activity's isUnbound flag. A user who is not logged in goes through
 * startPageAnimation with a ShebaoDialogCallback instead. Taps on any other view id fall through
 * with no effect.
 */
package com.renleno.szicity.activity;

import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.view.BindAlertDialog;

/**公积金 UI按钮点击事件监听*/
class AccumulationFundClickListener implements View.OnClickListener {
    final AccumulationFundActivity activity;

    AccumulationFundClickListener(AccumulationFundActivity i_Activity) {
        activity = i_Activity;
    }

    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accumulation_fund_detail_bunded_textview:
                if(SzicityApplication.isLoggedIn) {
                    final BindAlertDialog alertDialog;
                    // Mode 1 is used while the account is unbound and mode 2 once it is bound.
                    // Both branches otherwise build the same dialog with the same layout and the
                    // value 2. The else-if test always holds when reached, so exactly one dialog
                    // is shown.
                    if (activity.isUnbound) {
                        alertDialog = new BindAlertDialog(activity, activity,
                                R.layout.bind_housefund_alertdialog, 2, activity.resultHandler);
                        alertDialog.setMode(1);
                        alertDialog.show();
                    } else if (!activity.isUnbound) {
                        alertDialog = new BindAlertDialog(activity,
                                activity, R.layout.bind_housefund_alertdialog, 2, activity.resultHandler);
                        alertDialog.setMode(2);
                        alertDialog.show();
                    }
                }
                else{
                    // The callback receives this listener, not the activity.
                    activity.startPageAnimation(new ShebaoDialogCallback(this));
                }
                break;
            default:
                break;
        }
    }
}
