/*
 * Checking the news box shows newsLayout and loads the first list page only while the
 * application-wide fundNewsItems list is empty; unchecking resets newsPager, when one exists, and
 * hides the layout.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.LoadNewsListTask;

/**
 * Shows or hides the news section when its checkbox toggles.
 */
class NewsSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	NewsSwitchListener(AccumulationFundActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * The emptiness test reads the shared static list, so once that list holds items, checking the
	 * box again never starts a new task.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//选中时
		if(isChecked)
		{
			//显示布局
			activity.newsLayout.setVisibility(View.VISIBLE);
			
			//需要加载数据
			if(SzicityApplication.fundNewsItems.size() <= 0)
			{
				//执行加载列表请求
				activity.newsTask = new LoadNewsListTask(activity, activity.newsListView, activity.newsAdapter, activity.newsItems, activity.resultHandler, 2, "1", "10");
				// Loading is skipped whenever SzicityApplication.fundNewsItems already holds entries.
				// The 2 is the code AccumulationFundHandler uses to collapse this section.
				activity.newsTask.execute();
				// The field is cleared right after execute, so it keeps no reference to the
				// running task.
				activity.newsTask = null;
			}
		}
		//没有选中时
		else
		{
			// Paging is reset only after a controller has arrived through AccumulationFundHandler
			// case 47. Before that the field stays null.
			if(activity.newsPager != null)
			{
				//重置分页状态
				activity.newsPager.resetToFirstPage();
			}
			
			//隐藏布局
			activity.newsLayout.setVisibility(View.GONE);
		}
	}
}
