/*
 * Ties the centre address checkbox to centerAddressLayout: checking it shows the layout, and
 * unchecking it uses GONE, so the section takes no space at all.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Toggles the centre address section only. Nothing is loaded and no paging is reset.
 */
class CenterAddressSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	CenterAddressSwitchListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//选中时
		if(isChecked)
		{
			//显示布局
			activity.centerAddressLayout.setVisibility(View.VISIBLE);
		}
		//没有选中时
		else
		{
			//隐藏布局
			activity.centerAddressLayout.setVisibility(View.GONE);
		}
	}
}
