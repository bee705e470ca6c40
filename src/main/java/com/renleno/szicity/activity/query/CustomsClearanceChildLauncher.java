/*
 * Opens the detail screen for one customs-clearance item. The query activity creates one launcher
 * per item. When the callback fires, the launcher puts that item into an Intent and starts the
 * child activity from the owning activity.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.CustomsClearanceChildActivity;
import com.renleno.szicity.model.TitleAndContentModel;

class CustomsClearanceChildLauncher implements VoidCallback
{
	final CustomsClearanceActivity activity;
	private final TitleAndContentModel item;
	
	CustomsClearanceChildLauncher(CustomsClearanceActivity activity,TitleAndContentModel item) {
		super();
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onCallback() {
		Intent intent = new Intent(activity, CustomsClearanceChildActivity.class);
		// The child activity has to read the item back under this same extra key.
		intent.putExtra("",item);
		activity.startActivity(intent);
	}
	
}
