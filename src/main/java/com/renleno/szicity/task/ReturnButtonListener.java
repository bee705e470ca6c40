/*
 * On a "return" tap, sends the action handler a message whose code is listType, then resets the
 * controller's list to its first ten rows.
 */
package com.renleno.szicity.task;

import android.os.Message;
import android.util.Log;
import android.view.View;

class ReturnButtonListener implements android.view.View.OnClickListener {

	final MoreInfosController owner;
	
	ReturnButtonListener(MoreInfosController owner) {
		this.owner = owner;
	}
	
	public void onClick(View view )
	{
		owner.message = new Message();
		owner.message.what = owner.listType;
		owner.actionHandler.sendMessage(owner.message);
		owner.message = null;
		owner.resetToFirstPage();
		Log.d(owner.logTag, "" + owner.visibleItems.size());
		
	}

}
