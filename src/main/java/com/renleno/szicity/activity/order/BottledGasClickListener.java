/*
 * Click handler for the bottled gas booking screen, keyed on the clicked view's id. The share
 * image sets the activity's sharePopup to share type "1" and shows it at the bottom centre. The
 * home title button finishes the activity, and any other id is ignored.
 */
package com.renleno.szicity.activity.order;

import android.view.Gravity;
import android.view.View;

import com.renleno.szicity.R;

class BottledGasClickListener implements View.OnClickListener {
	BottledGasClickListener(BottledBookingGasActivity bottledBookingGasActivity) {
		this.activity = bottledBookingGasActivity;
	}

	final BottledBookingGasActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_img:
			// 设置分享内容
			activity.sharePopup.setShareType("1");
			activity.sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 显示内容
			break;
		case R.id.public_secondpage_title_btn_home:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
