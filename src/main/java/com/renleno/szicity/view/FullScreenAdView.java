/*
 * Acts as its own timer. show makes the view visible and posts the view itself as a Runnable with
 * the play time as delay. run fires when that time is up, or at once when close calls it. run
 * hands the end of the ad to the timeout listener if one is set; otherwise it just hides the view.
 * The nested handler turns load results into show calls on the thread that created the view.
 */
package com.renleno.szicity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renleno.szicity.R;
import com.renleno.szicity.net.TimeoutListener;

/**
 * The full-screen ad over the main screen. It is shown when its ad has loaded (loadHandler what
 * 1, arg1 = play time in seconds) and closes itself when the play time is over.
 */
public class FullScreenAdView extends LinearLayout implements Runnable {

	private TimeoutListener timeoutListener;

	/** AdImageTask reports here: what 1 shows the ad for arg1 seconds, anything else hides it. */
	public final Handler loadHandler = new AdLoadHandler(this);

	public FullScreenAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getImageView() {
		return (ImageView) findViewById(R.id.main_ad_image);
	}

	public void setTimeoutListener(TimeoutListener listener) {
		this.timeoutListener = listener;
	}

	/** Shows the ad and starts its play time. */
	public void show(int seconds) {
		setVisibility(View.VISIBLE);
		// Cancels any pending timeout so a repeated show restarts the countdown. For example,
		// show(5) followed by show(3) ends 3 seconds after the second call.
		removeCallbacks(this);
		// Multiplying by a long keeps a large second count from overflowing int.
		postDelayed(this, seconds * 1000L);
	}

	/** Ends the ad now, as its timeout would. */
	public void close() {
		// The pending callback is removed first so run does not fire a second time when the old
		// delay would have elapsed.
		removeCallbacks(this);
		run();
	}

	@Override
	public void run() {
		if (timeoutListener != null) {
			timeoutListener.onTimeout();
		} else {
			setVisibility(View.GONE);
		}
	}

	static class AdLoadHandler extends Handler {
		final FullScreenAdView view;

		AdLoadHandler(FullScreenAdView view) {
			this.view = view;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// A missing or non-positive arg1 falls back to 5 seconds.
				view.show(msg.arg1 > 0 ? msg.arg1 : 5);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
