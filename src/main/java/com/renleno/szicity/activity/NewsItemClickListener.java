/*
 * Handles a tap on a news row: the row's ItemInfo is read from the adapter and handed, through
 * startPageAnimation's callback, to the detail page together with a fixed title.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.entity.ItemInfo;

/**
 * Opens the tapped news item on BaseAccumulationFundPublicInfoTitleContentActivity.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final AccumulationFundActivity activity;

	NewsItemClickListener(AccumulationFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Read before the callback and captured as final, so the callback opens the row that was
		// tapped, even if it runs later.
		final ItemInfo item = (ItemInfo) parent.getAdapter().getItem(position);
		activity.startPageAnimation(new VoidCallback() {
			@Override
			public void onCallback() {
				Intent intent = new Intent(activity, BaseAccumulationFundPublicInfoTitleContentActivity.class);
				intent.putExtra("basePublicInfoModel", item);
				intent.putExtra("title", "新闻动态");
				activity.startActivity(intent);
			}
		});
	}
}
