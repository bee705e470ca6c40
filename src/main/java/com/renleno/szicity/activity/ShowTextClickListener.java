/*
 * On click, shows DialogUtil's call dialog for whatever text callButton currently shows, so the
 * number offered always follows the button's label.
 */
package com.renleno.szicity.activity;

import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

class ShowTextClickListener implements View.OnClickListener
{
	//内部指针
	final AccumulationFundActivity activity;

	ShowTextClickListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0)
	{	
		//弹出提示界面:显示按钮上的号码
		DialogUtil.showCallDialog(activity, activity.callButton.getText().toString());
	}
}
