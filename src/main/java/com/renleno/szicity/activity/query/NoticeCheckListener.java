/*
 * Drives the notice section of SocialInsuranceActivity from its checkbox. Expanding shows
 * noticeLayout and may start a NoticeInfoLoadTask that reports to bindHandler. Collapsing resets
 * noticePager and hides the layout.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.NoticeInfoLoadTask;

/** 
 * @ClassName:  NoticeCheckListener 
 * @Description: 第四个选项的勾选监听器
 */
class NoticeCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SocialInsuranceActivity activity;
	

	/**
	 * @param activity  查询界面
	 */
	NoticeCheckListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {

		// Expanding loads notices, with code 4, only while noticeList is empty. The task field is
		// null again after execute. Collapsing resets noticePager if it exists.
		if (paramBoolean) {
			//展开
			activity.noticeLayout.setVisibility(View.VISIBLE);
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.noticeList.size() <= 0) {
				// The shared SzicityApplication.noticeList gates the request, while the activity's
				// noticeList, list view and adapter are what the task receives.
				activity.noticeTask = new NoticeInfoLoadTask(activity, activity.noticeListView, activity.noticeAdapter, activity.noticeList, activity.bindHandler, 4);
				activity.noticeTask.execute();
				// Clearing the field does not cancel the task.
				activity.noticeTask= null;
			}
		} else {
			//展开之后的重新关闭
			if (activity.noticePager != null) {
				// The pager is reset before the layout hides, so the list pages from the start
				// when reopened.
				activity.noticePager.resetPageSize();
			}
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}
}
