package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.HealthPointLoadTask;
import com.renleno.szicity.view.util.DialogUtil;

class ShenzhenCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SocialInsuranceActivity activity;
	
	/**
	 * 复选监听器
	 * @param activity
	 */
	ShenzhenCheckListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		// When checked, the layout is shown and points for "深圳" load only while shekangPointList is
		// empty. When unchecked, the list is cut back to the first 10 entries of shekangPointInfoList, but
		// only if shekangPointInfoList holds more than 10.
		if (paramBoolean) {
			activity.shekangPointLayout.setVisibility(View.VISIBLE);
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.shekangPointList.size()<=0) {
			activity.shekangPointTask = new HealthPointLoadTask(activity, activity.shekangPointListView, activity.shekangPointAdapter, activity.shekangPointList, activity.bindHandler,1);
			activity.shekangPointTask.execute("深圳");
			activity.shekangPointTask = null;
			}
		} else {
			if( SzicityApplication.shekangPointInfoList.size()>10){
				activity.shekangPointList.clear();
				// addAll copies the entries, so the shown list does not share storage with
				// shekangPointInfoList.
				activity.shekangPointList.addAll(SzicityApplication.shekangPointInfoList.subList(0, 10));
				activity.shekangPointAdapter.notifyDataSetChanged();
				activity.shekangPointListView.setAdapter(activity.shekangPointAdapter);
				DialogUtil.setListViewHeight(activity.shekangPointListView);
			}
			activity.shekangPointLayout.setVisibility(View.GONE);
		}
	}
}
