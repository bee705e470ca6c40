/*
 * Click handler that closes the TaxAssistantActivity it was built with by calling finish on it.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final TaxAssistantActivity activity;

    FinishClickListener(TaxAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
