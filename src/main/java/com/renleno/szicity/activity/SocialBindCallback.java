/*
 * Handed to startPageAnimation for the social insurance bind entry when logged out; onCallback
 * navigates from the listener's activity with 0.
 */
package com.renleno.szicity.activity;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 社保绑定的回调函数
 */

class SocialBindCallback implements VoidCallback
{
	//内部指针
	final YiHaoTongClickListener listener;

	SocialBindCallback(YiHaoTongClickListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void onCallback()
	{
		DialogUtil.navigate(listener.activity, 0);
	}
}
