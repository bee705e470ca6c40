/*
 * Touch handler on the share popup's root view that closes the popup when a touch lifts above the
 * pop_layout block.
 */
package com.renleno.szicity.util;

import android.view.MotionEvent;
import android.view.View;

import com.renleno.szicity.R;

final class PopupTouchListener implements View.OnTouchListener {
	final SharePopupWindow popup;
	PopupTouchListener(SharePopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = this.popup.contentView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		// Dismiss when the touch is released above the popup content
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				this.popup.dismiss();
			}
		}				
		// Returning true consumes every touch on the root view, down and move events included.
		return true;
	}
}
