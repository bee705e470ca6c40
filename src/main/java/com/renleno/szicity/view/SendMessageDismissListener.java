/*
 * Sends a message with what 2001 to the dialog's handler, then dismisses the dialog.
 */
package com.renleno.szicity.view;

import android.os.Message;
import android.view.View;

class SendMessageDismissListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	SendMessageDismissListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 2001;
		dialog.handler.sendMessage(message);
		dialog.dismiss();
	}

}
