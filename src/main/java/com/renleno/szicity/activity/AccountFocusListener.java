/*
 * Empties the fund account input box whenever it gains focus and then asks the input method
 * manager to show the soft keyboard for that view; losing focus changes nothing.
 */
package com.renleno.szicity.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 公积金帐号输入框得到焦点的事件监听器
 */

class AccountFocusListener implements View.OnFocusChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	AccountFocusListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		//得到焦点
		if (hasFocus)
		{
			//清理输入框
			activity.accountEditText.setText("");
			//清理完毕后需要手动弹出键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);    
			imm.showSoftInput(v, 0);
		}
	}
}
