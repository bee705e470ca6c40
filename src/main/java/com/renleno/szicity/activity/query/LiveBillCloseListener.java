/*
 * Closes the living bill screen when its close button is tapped.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

/**
 * 生活账单关闭按钮监听
 * 
 * 
 */
class LiveBillCloseListener implements View.OnClickListener {
    final LiveBillActivity activity;

    /**
     * 构造方法
     */
    LiveBillCloseListener(final LiveBillActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        // Ends the activity given at construction.
        activity.finish();
    }

}
