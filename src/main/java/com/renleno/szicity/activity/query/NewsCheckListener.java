/*
 * Drives the news section of SocialInsuranceActivity from its checkbox. Expanding shows newsLayout
 * and may start a NewsInfoLoadTask reporting to bindHandler. Collapsing resets newsPager and hides
 * the layout.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.NewsInfoLoadTask;

/** 
 * @ClassName:  NewsCheckListener 
 * @Description: 第二个选项的勾选监听器
 */
class NewsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SocialInsuranceActivity activity;
	

	/**
	 * @param activity 查询界面
	 */
	NewsCheckListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean paramBoolean) {
		// Expanding loads news, with code 2, only while newsList is empty. The task field is null
		// again after execute. Collapsing resets newsPager if it exists.
		if (paramBoolean) {
			//展开
			activity.newsLayout.setVisibility(View.VISIBLE);
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.newsList.size() <= 0) {
			// The static SzicityApplication.newsList gates the load, but the task fills the
			// activity's newsList through its own list view and adapter.
			activity.newsTask = new NewsInfoLoadTask(activity, activity.newsListView, activity.newsAdapter, activity.newsList, activity.bindHandler, 2);
			activity.newsTask.execute();
			// Nulling the field leaves the started task running.
			activity.newsTask=null;
			}
		} else {
			//展开之后的重新关闭
			if (activity.newsPager != null) {
				// The page size is reset while hiding, so the next expansion pages from the start
				// again.
				activity.newsPager.resetPageSize();
			}
			activity.newsLayout.setVisibility(View.GONE);
		}
	}
}
