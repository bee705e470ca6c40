/*
 * Click listener that finishes the NanShanHuJiYuYueActivity whenever it fires, whatever view was
 * clicked.
 */
package com.renleno.szicity.activity.order;

import android.view.View;

class NanShanCloseListener implements View.OnClickListener {
	NanShanCloseListener(NanShanHuJiYuYueActivity nanShanHuJiYuYueActivity) {
		super();
		this.activity = nanShanHuJiYuYueActivity;
	}

	final NanShanHuJiYuYueActivity activity;
	@Override
	public void onClick(View v) {
		/**
		 * 关闭窗口
		 */
		activity.finish();

	}
}
