/*
 * Runnable that calls the activity's downloadMapImage with the handler it was given, so the
 * download can run on a worker thread and report back through that handler.
 */
package com.renleno.szicity.activity.query;

import android.os.Handler;

class WaterOutletLoadTask implements Runnable {
    final WaterOutletActivity activity;
    private Handler mHandler;

    public WaterOutletLoadTask(final WaterOutletActivity modern,
                               final Handler handler) {
        this.activity = modern;
        this.mHandler = handler;
    }

    @Override
    public void run() {
        // The handler is passed through so the download can post its completion message.
        activity.downloadMapImage(mHandler);
    }
}
