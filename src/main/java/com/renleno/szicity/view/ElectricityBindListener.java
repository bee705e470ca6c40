/*
 * Checks the electricity account typed into powerEdit. When it passes, starts a PowerBindTask with
 * the mobile number, the account, the modify button and the edit, and sets the bind/cancel button
 * as its show button.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.PowerBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class ElectricityBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	ElectricityBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		String powerNumberStr = dialog.powerEdit.getText().toString()
				.trim();
		if ("".equals(powerNumberStr)) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"请输入要绑定的用电编号", false);
			return;
		} else if (powerNumberStr.length() != 8) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"输入的合同帐号有误", false);
					dialog.powerEdit.requestFocus();
			return;
		} else if (powerNumberStr.contains("*")) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"如需修改绑定,请您重新输入有效的电编号", true);
			dialog.powerEdit.setText("");
			return;
		}
			else {
			PowerBindTask powerBindTask = new PowerBindTask(
					dialog.ownerActivity, dialog.mobileNumber, powerNumberStr,
					dialog.powerModifyButton,dialog.powerEdit);
			powerBindTask.setShowButton(dialog.powerBindCancelButton);
			powerBindTask.execute();
		}

	}

}
