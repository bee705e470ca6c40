/*
 * Handed to startPageAnimation for the housing fund bind entry when logged out; onCallback calls
 * DialogUtil.navigate with the listener's activity and 0.
 */
package com.renleno.szicity.activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 公积金绑定的回调函数
 */

class HouseFundBindCallback implements VoidCallback
{
	//内部指针
	final YiHaoTongClickListener listener;

	HouseFundBindCallback(YiHaoTongClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onCallback()
	{
		DialogUtil.navigate(listener.activity, 0);
	}
}
