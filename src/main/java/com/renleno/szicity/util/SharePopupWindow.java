/*
 * Popup that shows share_diag_layout at full width and content height, forwards share_btn clicks
 * to the caller's listener, and closes itself through PopupTouchListener when a touch lifts above
 * the content.
 */
package com.renleno.szicity.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renleno.szicity.R;

public class SharePopupWindow extends PopupWindow {
	/**
	 * Package-visible so that PopupTouchListener can read the position of pop_layout inside it.
	 */
	View contentView;
	private Button shareButton;

	public SharePopupWindow(Activity mContext, View.OnClickListener itemsOnClick) {
		super(mContext);
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.share_diag_layout, null);
		shareButton = (Button) contentView.findViewById(R.id.share_btn);
		shareButton.setOnClickListener(itemsOnClick);
		
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// A non-null background lets the focusable popup close on the back key and on outside
		// touches, while the transparent color keeps the layout's own look.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		contentView.setOnTouchListener(new PopupTouchListener(this));
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
