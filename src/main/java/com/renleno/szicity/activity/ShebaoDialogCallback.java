/*
 * Holds an AccumulationFundClickListener and, on callback, passes that listener's activity to
 * DialogUtil.navigate with 1, not the 0 used by the YiHaoTongClickListener callbacks.
 */
package com.renleno.szicity.activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 公积金页面点击事件的回调函数
 */

class ShebaoDialogCallback implements VoidCallback
{
	//内部指针
	final AccumulationFundClickListener activity;

	ShebaoDialogCallback(AccumulationFundClickListener activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCallback()
	{
		DialogUtil.navigate(activity.activity, 1);
	}
}
