/*
 * Expands or collapses the weibo section of AccumulationFundActivity. Checking it shows
 * weiboLayout and, while SzicityApplication.fundWeiboItems is empty, starts a GasListTask with the
 * weibo list view, adapter, items and resultHandler. Unchecking it only hides the layout.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.GasListTask;

/**
 * Shows or hides the weibo section. Unchecking resets no paging, unlike the law-info, news,
 * notice and problem switches.
 */
class WeiboSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	WeiboSwitchListener(AccumulationFundActivity activity)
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
			activity.weiboLayout.setVisibility(View.VISIBLE);
			
			//需要加载数据
			if(SzicityApplication.fundWeiboItems.size() <= 0)
			{
				//执行加载列表请求
				activity.weiboTask = new GasListTask(activity, activity.weiboListView, activity.weiboAdapter, activity.weiboItems, activity.resultHandler, 5);
				// Loading is skipped while SzicityApplication.fundWeiboItems has entries. The 5 matches
				// the handler code that collapses this section.
				activity.weiboTask.execute();
				// This drops the activity's reference to the task without stopping it.
				activity.weiboTask = null;
			}
		}
		//没有选中时
		else
		{
			//隐藏布局
			activity.weiboLayout.setVisibility(View.GONE);
		}
	}
}
