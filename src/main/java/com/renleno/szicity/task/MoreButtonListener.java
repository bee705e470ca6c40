/*
 * Handles a tap on the "more" footer. It works out the next page number and size, shows up to ten
 * more cached rows from allItems, and, once the cache is used up while the server holds more,
 * starts the list task that matches listType to fetch the next page. That page comes back to the
 * controller's moreInfosHandler. All the state lives on the shared MoreInfosController.
 */
package com.renleno.szicity.task;

import android.util.Log;
import android.view.View;

import com.renleno.szicity.view.util.DialogUtil;

class MoreButtonListener implements android.view.View.OnClickListener {

	final MoreInfosController owner;

	MoreButtonListener(MoreInfosController controller) {
		this.owner = controller;
	}
	
	public void onClick(View view) {
		
		// Pages hold ten rows, and the division drops the remainder: with 20 rows visible the next
		// page is 3, and with 25 visible it is still 3.
		owner.pageIndex = (owner.visibleItems.size() / 10) + 1;
		owner.pageText = Integer.toString(owner.pageIndex);
		// If fewer than ten rows remain on the server, only the rest are requested: rowCount 27
		// with 20 visible asks for 7. Otherwise it asks for "10".
		if (owner.rowCount - owner.visibleItems.size() < 10) {
			owner.pageRowCount = owner.rowCount - owner.visibleItems.size();
			owner.numberText = Integer.toString(owner.pageRowCount);
		} else {
			owner.numberText = "10";
		}
		Log.d(owner.logTag, "page" + owner.pageText);
		Log.d(owner.logTag, "number" + owner.numberText);
		// Appends ten cached rows if at least ten lie beyond the visible ones, else the remainder.
		// With nothing cached beyond them the sublist is empty and nothing is added.
		if(owner.allItems.size() - owner.visibleItems.size() >= 10)
		{
			owner.visibleItems.addAll(owner.allItems.subList(
					owner.visibleItems.size(), owner.visibleItems
							.size() + 10));
		}else
		{
			owner.visibleItems.addAll(owner.allItems.subList(owner.visibleItems.size(), owner.allItems.size()));
		}
		
		Log.d(owner.logTag,
				"mStaticList"
						+ owner.visibleItems.size());
		owner.adapter.notifyDataSetChanged();
		owner.listView.setAdapter(owner.adapter);
		DialogUtil.setListViewHeightBasedOnChildren(owner.listView);
		if (owner.visibleItems.size() == owner.rowCount) {
			owner.moreButton.setVisibility(View.INVISIBLE);
		}
		
		// Fetches only once every cached row is visible and the server total is larger. For
		// example, with 20 cached rows all visible, pageIndex is 3 while 20/10 is 2, so page 3 is
		// requested. Case 4 passes no row count.
		if (owner.allItems.size() == owner.visibleItems.size()
				&& owner.allItems.size() < owner.rowCount
				&& owner.visibleItems.size() / 10 != owner.pageIndex) {
			switch (owner.listType) {
			case 1:
				new LoadPolicyListTask(owner.activity, null, null, null,
						owner.moreInfosHandler, 0, owner.pageText, owner.numberText).execute();
				break;
			case 2:
				new LoadNewsListTask(owner.activity, null, null, null,
						owner.moreInfosHandler, 0, owner.pageText, owner.numberText).execute();
				break;
			case 3:
				new LoadNoticeListTask(owner.activity, null, null, null,
						owner.moreInfosHandler, 0, owner.pageText, owner.numberText).execute();
				break;
			case 4:
				new MedicalListTask(owner.activity, null, null, null,
						owner.moreInfosHandler, 0, owner.pageText).execute();
				break;
			default:
				break;
			}
		}

	}
}
