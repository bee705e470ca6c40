/*
 * Empties the ID number box whenever it gains focus and then explicitly shows the soft keyboard
 * for that view, so old input never remains; losing focus is ignored.
 */
package com.renleno.szicity.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 身份证输入框得到焦点的事件监听器
 */

class IdFocusListener implements View.OnFocusChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;

	IdFocusListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		//得到焦点
		if (hasFocus)
		{
			//清理一下输入框
			activity.idEditText.setText("");
			//清理完毕后需要手动弹出键盘
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);    
			imm.showSoftInput(view, 0);
		}
	}
}
