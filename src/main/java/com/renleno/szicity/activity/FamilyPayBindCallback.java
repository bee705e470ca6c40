/*
 * Handed to startPageAnimation when the family pay bind entry is tapped while logged out;
 * onCallback calls DialogUtil.navigate on the listener's activity with 0.
 */
package com.renleno.szicity.activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 便民缴费绑定的回调函数
 */

class FamilyPayBindCallback implements VoidCallback
{
	//内部指针
	final YiHaoTongClickListener listener;
	
	FamilyPayBindCallback(YiHaoTongClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onCallback()
	{
		DialogUtil.navigate(listener.activity, 0);
	}
}
