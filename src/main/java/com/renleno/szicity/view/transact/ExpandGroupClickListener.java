/*
 * Group-click handler for an ExpandableListView that reports every group click as handled, holding
 * a PersonInfoView it is built with.
 */
package com.renleno.szicity.view.transact;

import android.view.View;
import android.widget.ExpandableListView;

// Consumes group clicks so the groups stay expanded
class ExpandGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final PersonInfoView detailView;
	ExpandGroupClickListener(PersonInfoView detailView) {
		this.detailView = detailView;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true skips the list's default expand or collapse for the clicked group.
		return true;
	}

}
