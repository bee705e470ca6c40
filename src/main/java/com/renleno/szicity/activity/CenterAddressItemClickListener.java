/*
 * Handles a tap on a centre-address row: it reads the row's ItemInfo from the adapter, then asks
 * startPageAnimation to run a callback that opens the detail page with that item and a fixed
 * title.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.entity.ItemInfo;

/**
 * Opens the tapped centre-address item on BaseAccumulationFundPublicInfoTitleContentActivity.
 */
class CenterAddressItemClickListener implements AdapterView.OnItemClickListener {
	final AccumulationFundActivity activity;

	CenterAddressItemClickListener(AccumulationFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Declared final so the callback can capture the row that was tapped.
		final ItemInfo item = (ItemInfo) parent.getAdapter().getItem(position);
		activity.startPageAnimation(new VoidCallback() {
			@Override
			public void onCallback() {
				Intent intent = new Intent(activity, BaseAccumulationFundPublicInfoTitleContentActivity.class);
				intent.putExtra("basePublicInfoModel", item);
				intent.putExtra("title", "中心地址");
				activity.startActivity(intent);
			}
		});
	}
}
