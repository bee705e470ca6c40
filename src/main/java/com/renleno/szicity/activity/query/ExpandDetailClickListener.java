/*
 * Toggles the public insurance section of the query page on each click. It swaps the arrow icon,
 * shows or hides the record layout and five category labels, and flips activity.canQuery, which is
 * true while the section is collapsed. On expand it starts a BindRequest only when the shared
 * SzicityApplication.insuranceList is empty, so reopening reuses loaded data. The category clicks
 * in SocialInsuranceDetailClickListener depend on the lists this request fills.
 */
package com.renleno.szicity.activity.query;

import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.BindRequest;

class ExpandDetailClickListener implements View.OnClickListener {

	final SocialInsuranceActivity activity;
	
	ExpandDetailClickListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	/**
	 * 公共信息-展开详细点击监听器
	 * 
	 * @param  paramView 点击的控件
	 */
	@Override
	public void onClick(View paramView) {
		// Expanding shows the labels with VISIBLE, while collapsing uses INVISIBLE for them, so
		// they keep their space in the header.
		if (activity.canQuery) {
			activity.insuranceImageView.setBackgroundResource(R.drawable.public_arrow_down);
			activity.insuranceLayout.setVisibility(View.VISIBLE);
			activity.shengyuTextView.setVisibility(View.VISIBLE);
			activity.yanglaoTextView.setVisibility(View.VISIBLE);
			activity.injuryTextView.setVisibility(View.VISIBLE);
			activity.medicalTextView.setVisibility(View.VISIBLE);
			activity.unemployedTextView.setVisibility(View.VISIBLE);
			activity.canQuery = false;	    
			//如果该列表数据为空则请求刷新信息
			if (SzicityApplication.insuranceList.size() <= 0) {
				
			// The request receives the activity's list fields, activity.bindHandler and the value
			// 5. It runs only while the application-wide list is still empty.
			activity.insuranceTask = new BindRequest(activity, activity.insuranceListView, activity.insuranceAdapter, activity.insuranceList, activity.medicalRecordList, activity.unemploymentRecordList, activity.injuryRecordList, activity.maternityRecordList, activity.pensionRecordList, activity.bindHandler, 5);
			activity.insuranceTask.execute();
			// Only the running task keeps a reference to itself; the activity field is cleared
			// right after execute.
			activity.insuranceTask = null;
			}
		} else {
			activity.insuranceImageView.setBackgroundResource(R.drawable.public_arrow_right);
			activity.insuranceLayout.setVisibility(View.GONE);
			activity.shengyuTextView.setVisibility(View.INVISIBLE);
			activity.yanglaoTextView.setVisibility(View.INVISIBLE);
			activity.injuryTextView.setVisibility(View.INVISIBLE);
			activity.medicalTextView.setVisibility(View.INVISIBLE);
			activity.unemployedTextView.setVisibility(View.INVISIBLE);
			activity.canQuery = true;
			// Collapsing resets insurancePager, which the category buttons fill with items.
			if (activity.insurancePager != null) {
				activity.insurancePager.resetPageSize();
			}	
		}
	}
}
