/*
 * Opens the detail page for a tapped list row. The row's item is taken from the AdapterView's own
 * adapter and is then passed to SocialInsuranceItemPageCallback, which runs through the activity's
 * page animation.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.renleno.szicity.entity.ItemInfo;

class SocialInsuranceItemClickListener implements AdapterView.OnItemClickListener {

	final SocialInsuranceActivity activity;
	
	/**
	 * 点击监听器
	 * @param activity
	 */
	SocialInsuranceItemClickListener (SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView paramadapterView,final View paramView,
			int paramInt, long paramLong) {
		
		Adapter tempAdapter = ((Adapter) paramadapterView.getAdapter());
		// The cast assumes every adapter using this listener holds ItemInfo items. Any other item
		// type throws ClassCastException here.
		final ItemInfo publicInfoModel = (ItemInfo) tempAdapter.getItem(paramInt);
		activity.startPageAnimation(new SocialInsuranceItemPageCallback(this, publicInfoModel));
		}
	}
