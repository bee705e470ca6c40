/*
 * When what is 1, copies bill entries from a ContentListModel into HomeFragment's service tabs and
 * then redraws the grid; other codes change nothing.
 */
package com.renleno.szicity;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.entity.FragmentTab;
import com.renleno.szicity.model.ContentListModel;

import java.util.HashMap;

class BillDataHandler extends Handler {
	final HomeFragment home;
	BillDataHandler(HomeFragment home) {
		this.home = home;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			ContentListModel listModel = (ContentListModel) msg.obj;
			home.billList = listModel.getItems();
			// Entry i's name and content become the title and subtitle of tab i, so serviceItems
			// needs at least as many tabs as billList has entries; HomeFragment builds six.
			for (int i = 0; i < home.billList.size(); i++) {
				((FragmentTab) home.serviceItems.get(i)).setTitle((String) ((HashMap) home.billList
						.get(i)).get("name"));
				((FragmentTab) home.serviceItems.get(i)).setSubtitle((String) ((HashMap) home.billList
						.get(i)).get("content"));
			}
			home.adapter.notifyDataSetChanged();
		} else {
			int i = msg.what;
		}
	}
}
