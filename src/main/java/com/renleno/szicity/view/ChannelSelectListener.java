/*
 * Handles taps on three channel buttons of a BindAlertDialog. Each button starts an UnbindTask
 * with channel index 0, 1 or 2, YiHaoTongActivity.items and the dialog's handler, then dismisses
 * the dialog.
 */
package com.renleno.szicity.view;

import android.os.Message;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.net.task.UnbindTask;

class ChannelSelectListener implements View.OnClickListener{
final BindAlertDialog dialog;
	
	ChannelSelectListener(BindAlertDialog dialog){
		
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.canal_btn1:
			new UnbindTask(dialog.ownerActivity,0,YiHaoTongActivity.items,dialog.handler).execute();
			// Only the first button also sends a message with what 999 to the handler, before
			// dismissal. Other view ids do nothing.
			Message message = new Message();
			message.what = 999;
			dialog.handler.sendMessage(message);
			dialog.dismiss();
			break;
		case R.id.canal_btn2:
			new UnbindTask(dialog.ownerActivity,1,YiHaoTongActivity.items,dialog.handler).execute();
			dialog.dismiss();
			break;
		case R.id.canal_btn3:
			new UnbindTask(dialog.ownerActivity,2,YiHaoTongActivity.items,dialog.handler).execute();
			dialog.dismiss();
			break;
		}
	}

}
