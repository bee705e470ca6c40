/*
 * Turns a tap on a grid tile into navigation by checking the tile's settings in a fixed order. A
 * target class wins over a web address, and the request code is used only when both are null. The
 * tile is taken from the adapter by position, so the grid must be showing this adapter's list.
 */
package com.renleno.szicity.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.AccumulationFundActivity;
import com.renleno.szicity.activity.CheckPhoneBillActivity;
import com.renleno.szicity.activity.recommend.WebViewActivity;
import com.renleno.szicity.adapter.AppGridAdapter;
import com.renleno.szicity.entity.FragmentTab;
import com.renleno.szicity.view.QueryDialog;

/**
 * Opens the service of a tile: its target class with its extras; else its page in the web page
 * screen; else the screen its request code names (1 话费, 2 公积金, 3 水费, 6 南山出入境预约).
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final Context context;
	private final AppGridAdapter adapter;

	public GridItemClickListener(Context context, AppGridAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every adapter item to be a FragmentTab.
		FragmentTab tab = (FragmentTab) adapter.getItem(position);
		Intent intent;
		if (tab.getTargetClass() != null) {
			intent = new Intent(context, tab.getTargetClass());
			// Extras are attached only for target classes. Tiles that use a web address or a
			// request code ignore them.
			if (tab.getExtras() != null) {
				intent.putExtras(tab.getExtras());
			}
		} else if (tab.getUrl() != null) {
			intent = new Intent(context, WebViewActivity.class).putExtra("url", tab.getUrl());
		} else {
			switch (tab.getRequestCode()) {
			case 1:
				intent = new Intent(context, CheckPhoneBillActivity.class);
				break;
			case 2:
				intent = new Intent(context, AccumulationFundActivity.class);
				break;
			case 3:
				// the water bill is queried by its number in the query dialog
				new QueryDialog(context).show();
				// Returns early because a dialog opens instead of an activity, so code 3 never
				// reaches startActivity.
				return;
			case 6:
				intent = new Intent(context, WebViewActivity.class).putExtra("url",
						context.getString(R.string.server_base_url) + "/web/nanshan_crj");
				break;
			default:
				// Unknown codes do nothing.
				return;
			}
		}
		context.startActivity(intent);
	}
}
