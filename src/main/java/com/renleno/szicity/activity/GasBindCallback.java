/*
 * Handed to startPageAnimation for the mobile gas bind entry when logged out; onCallback navigates
 * from the listener's activity with 0.
 */
package com.renleno.szicity.activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 移动燃气绑定的回调函数
 */

class GasBindCallback implements VoidCallback
{
	//内部指针
	final YiHaoTongClickListener listener;

	GasBindCallback(YiHaoTongClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onCallback()
	{
		DialogUtil.navigate(listener.activity, 0);
	}
}
