/*
 * Expands or collapses the notice section of AccumulationFundActivity. Checking it shows
 * noticeLayout, and when the shared SzicityApplication.fundNoticeItems list is empty it hands the
 * activity's notice list view, adapter, items and resultHandler to a new LoadNoticeListTask.
 * Unchecking it resets noticePager if one exists and hides the layout.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.LoadNoticeListTask;

/**
 * Shows or hides the notice section when its checkbox toggles.
 */
class NoticeSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	NoticeSwitchListener(AccumulationFundActivity activity)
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
			activity.noticeLayout.setVisibility(View.VISIBLE);
			
			//需要加载数据
			if(SzicityApplication.fundNoticeItems.size() <= 0)
			{
				//执行加载列表请求
				activity.noticeTask = new LoadNoticeListTask(activity, activity.noticeListView, activity.noticeAdapter, activity.noticeItems, activity.resultHandler, 3, "1", "10");
				// Loading is skipped while SzicityApplication.fundNoticeItems is non-empty. The 3 matches
				// the handler code that collapses this section.
				activity.noticeTask.execute();
				// Clearing the field does not stop the task started above. It only drops the
				// activity's reference to it, so the field stays null between loads.
				activity.noticeTask = null;
			}
		}
		//没有选中时
		else
		{
			// The paging reset applies only once AccumulationFundHandler case 63 has stored a
			// controller.
			if(activity.noticePager != null)
			{
				//重置分页状态
				activity.noticePager.resetToFirstPage();
			}
			
			//隐藏布局
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}
}
