package com.renleno.szicity.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renleno.szicity.view.common.DialogUtil;

/**
 * For what 0 it redraws the list, and it hides "more" once all rowCount rows are visible.
 */
class MoreInfosHandler extends Handler {
	final MoreInfosController owner;
	
	MoreInfosHandler(MoreInfosController owner)  {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			owner.adapter.notifyDataSetChanged();
			owner.listView.setAdapter(owner.adapter);
			DialogUtil.setListViewHeightBasedOnChildren(owner.listView);
			if (owner.visibleItems.size() == owner.rowCount) {
				owner.moreButton.setVisibility(View.INVISIBLE);
			}

		}
		
		super.handleMessage(msg);
	}

}
