/*
 * Expands or collapses the problem section of AccumulationFundActivity. Checking it shows
 * problemLayout, and when the shared SzicityApplication.fundProblemItems list is empty it gives
 * the activity's problem list view, adapter, items and resultHandler to a MedicalListTask.
 * Unchecking it resets problemPager if set and hides the layout.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.MedicalListTask;

/**
 * Shows or hides the problem section when its checkbox toggles.
 */
class ProblemSwitchListener implements CompoundButton.OnCheckedChangeListener
{
	//内部指针
	final AccumulationFundActivity activity;
	
	ProblemSwitchListener(AccumulationFundActivity activity)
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
			activity.problemLayout.setVisibility(View.VISIBLE);
			
			//需要加载数据
			if(SzicityApplication.fundProblemItems.size() <= 0)
			{
				//执行加载列表请求
				activity.problemTask = new MedicalListTask(activity, activity.problemListView, activity.problemAdapter, activity.problemItems, activity.resultHandler, 4, "1");
				// Loading is skipped while SzicityApplication.fundProblemItems has entries. The 4
				// matches the handler code that collapses this section.
				activity.problemTask.execute();
				// Nulling the field leaves the started task running. The activity simply no longer
				// holds it.
				activity.problemTask = null;
			}
		}
		//没有选中时
		else
		{
			// The paging reset applies only after AccumulationFundHandler case 79 has stored a
			// controller.
			if(activity.problemPager != null)
			{
				//重置分页状态
				activity.problemPager.resetToFirstPage();
			}
			
			//隐藏布局
			activity.problemLayout.setVisibility(View.GONE);
		}
	}
}
