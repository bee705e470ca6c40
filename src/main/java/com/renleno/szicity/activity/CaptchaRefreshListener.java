/*
 * Each click puts a new random number, formatted by DialogUtil.formatCode, into the shown code
 * that QueryClickListener compares against the user's input.
 */
package com.renleno.szicity.activity;

import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

/**
 * 验证码刷新的监听器
 */

class CaptchaRefreshListener implements View.OnClickListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	CaptchaRefreshListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		//获取下一个验证码
		activity.securityCodeTextView.setText(DialogUtil.formatCode(DialogUtil.randomCode() + ""));
	}
}
