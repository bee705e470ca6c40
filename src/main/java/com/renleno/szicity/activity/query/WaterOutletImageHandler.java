/*
 * Shows the downloaded drainage outlet map once a message with what equal to 0 arrives, loading
 * the file at the activity's imagePath as the image view's background.
 */
package com.renleno.szicity.activity.query;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * 显示排水口图片的Handler
 */
class WaterOutletImageHandler extends Handler {
    final WaterOutletActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so
     * handleMessage runs there.
     */
    WaterOutletImageHandler(final WaterOutletActivity modern) {
        this.activity = modern;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        // Only what 0 is handled; any other message is ignored.
        switch (msg.what) {
            case 0:
                // 显示图片
                activity.mapImageView.setBackgroundDrawable(Drawable
                        .createFromPath(activity.imagePath));
                break;
        }
    }

}
