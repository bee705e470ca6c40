/*
 * Watches touches on the ad area, storing the press position in MainActivity.touchStartY.
 */
package com.renleno.szicity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 向下滑动超过 200 像素时关闭广告
 */
class SwipeTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    SwipeTouchListener(MainActivity context) {
        activity = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // The start position is kept on the activity, so ACTION_UP compares against the
                // most recent press.
                activity.touchStartY = (int) event.getY();
                break;

            case MotionEvent.ACTION_UP:
                int touchEndY = (int) event.getY();

                System.out.println("离开：" + (touchEndY - activity.touchStartY));

                // Screen Y grows downward. A press at 100 released at 350 gives 250, which is more
                // than 200, so the ad closes. An upward swipe gives a negative value and never
                // closes it.
                if (touchEndY - activity.touchStartY > 200) {
                    System.out.println("COME IN");
                    activity.adView.close();
                }
                break;
        }
        // Every event is consumed. Returning false on ACTION_DOWN would stop the later ACTION_UP
        // from arriving here.
        return true;
    }
}
