/*
 * Handles taps on the weibo list. The tapped AccountInfo comes from the list's adapter and is
 * passed, with a fixed title, to the weibo detail screen once the page animation calls back.
 */
package com.renleno.szicity.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.entity.AccountInfo;

/**
 * Opens the tapped weibo post on AccumulationFundWeiboTitleContentActivity.
 */
class WeiboItemClickListener implements AdapterView.OnItemClickListener {
	final AccumulationFundActivity activity;

	WeiboItemClickListener(AccumulationFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is declared final so the anonymous callback can capture it after this method
		// returns.
		final AccountInfo item = (AccountInfo) parent.getAdapter().getItem(position);
		// The intent is created only inside the callback, so nothing opens unless
		// startPageAnimation invokes it.
		activity.startPageAnimation(new VoidCallback() {
			@Override
			public void onCallback() {
				Intent intent = new Intent(activity, AccumulationFundWeiboTitleContentActivity.class);
				intent.putExtra("accumulationFundWeiboModel", item);
				intent.putExtra("title", "公积金微博");
				activity.startActivity(intent);
			}
		});
	}
}
