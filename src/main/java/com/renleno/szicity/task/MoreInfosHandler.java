package com.renleno.szicity.task;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

import java.util.List;

/**
 * For what 0 it appends the page's rows and redraws the list, and it hides "more" once all
 * rowCount rows are visible.
 */
class MoreInfosHandler extends Handler {
	final MoreInfosController owner;
	
	MoreInfosHandler(MoreInfosController owner)  {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		if (msg.what == 0) {
			owner.allItems.addAll((List) msg.obj);
			owner.visibleItems.addAll((List) msg.obj);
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
