/*
 * Drives the law section of SocialInsuranceActivity from its checkbox. Expanding shows lawLayout
 * and may start a LawInfoLoadTask that reports to the activity's bindHandler. Collapsing resets
 * the law pager and hides the layout.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.LawInfoLoadTask;

/** 
 * @ClassName:  LawCheckListener 
 * @Description: 第三个选项的勾选监听器
 */
class LawCheckListener implements CompoundButton.OnCheckedChangeListener {
	

	final SocialInsuranceActivity activity;

	/**
	 * @param activity 查询界面
	 */
	LawCheckListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		// Expanding loads law info, with code 3, only while lawList is empty. The task field
		// is null again after execute. Collapsing resets lawPager if it exists.
		if (paramBoolean) {
			//展开
			activity.lawLayout.setVisibility(View.VISIBLE);
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.lawList.size() <= 0) {
			// The shared SzicityApplication.lawList decides whether to load, while the task is
			// handed the activity's own lawList and list view.
			activity.lawTask = new LawInfoLoadTask(activity, activity.lawListView, activity.lawAdapter, activity.lawList, activity.bindHandler, 3);
			activity.lawTask.execute();
			// Nulling the field does not cancel the task.
			activity.lawTask=null;
			}
		} else {
			//展开之后的重新关闭
			if (activity.lawPager != null) {
				// The pager is reset before hiding, so reopening starts from its reset page size
				// rather than the last loaded page.
				activity.lawPager.resetPageSize();
			}
			activity.lawLayout.setVisibility(View.GONE);
		}
	}
}
