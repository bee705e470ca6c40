/*
 * Click handler that sends the task's totalCount as the what of a new Message through its handler,
 * clears the message field, then calls onReturnClicked.
 */
package com.renleno.szicity.task;

import android.os.Message;
import android.view.View;

class SendMessageClickListener implements View.OnClickListener{
	
	final MoreInfosTask pagedList;
	SendMessageClickListener(MoreInfosTask pagedList){
		this.pagedList=pagedList;
	}

	@Override
	public void onClick(View v) {
		pagedList.message = new Message();
		pagedList.message.what = pagedList.totalCount;
		pagedList.handler.sendMessage(pagedList.message);
		pagedList.message = null;
		pagedList.onReturnClicked();		
	}

}
