package com.renleno.szicity.activity.query;

import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.OtherInfoLoadTask;

/** 
 * @ClassName:  ExpandOtherClickListener 
 * @Description: 其他信息展开点击监听器
 */
class ExpandOtherClickListener implements View.OnClickListener {

	final SocialInsuranceActivity activity;
	
	/**
	 * @param activity 查询界面
	 */
	ExpandOtherClickListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 点击方法，用于展开或收起其他信息
	 * @param paramView 点击控件
	 */
	@Override
	public void onClick(View paramView) {
		// canLoad is true while the section is collapsed, and each click flips it. Collapsing
		// hides the labels with INVISIBLE and the layout with GONE, then resets otherPager
		// if it exists.
		if (activity.canLoad) {
			activity.otherImageView.setBackgroundResource(R.drawable.public_arrow_down);
			activity.otherLayout.setVisibility(View.VISIBLE);
			activity.canLoad = false;
			activity.otherIdentifyTextView.setVisibility(View.VISIBLE);
			activity.otherImposeTextView.setVisibility(View.VISIBLE);
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.otherInsuranceList.size() <= 0) {
			activity.otherTask = new OtherInfoLoadTask(activity, activity.otherListView, activity.otherAdapter, activity.otherInsuranceList, activity.otherDetailList, activity.otherRecordList, activity.bindHandler, 6);
			activity.otherTask.execute();
			activity.otherTask = null;
			}
		} else {
			activity.otherImageView.setBackgroundResource(R.drawable.public_arrow_right);
			activity.canLoad = true;
			activity.otherLayout.setVisibility(View.GONE);
			activity.otherIdentifyTextView.setVisibility(View.INVISIBLE);
			activity.otherImposeTextView.setVisibility(View.INVISIBLE);
					
			if (activity.otherPager != null) {
				activity.otherPager.resetPageSize();
			}
		}
	}
}
