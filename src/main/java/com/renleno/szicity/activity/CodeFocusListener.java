/*
 * Empties the verification code box whenever it gains focus and explicitly shows the soft keyboard
 * for that view, so the user always starts typing into an empty field; losing focus does nothing.
 */
package com.renleno.szicity.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 验证码输入框得到焦点的事件监听器
 */

class CodeFocusListener implements View.OnFocusChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;

	CodeFocusListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		//得到焦点
		if (hasFocus)
		{
			//清理输入框
			activity.securityCodeEditText.setText("");
			//清理完毕后需要手动弹出键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);    
			imm.showSoftInput(view, 0);
		}
	}
}
