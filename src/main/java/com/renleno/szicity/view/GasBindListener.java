/*
 * Checks the gas number typed into gasEdit. If it is valid, starts a GasBindTask with the mobile
 * number, the number, the modify button and the edit, and passes the bind/cancel button through
 * setButton.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.GasBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class GasBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	GasBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		String gasNumberStr = dialog.gasEdit.getText().toString()
				.trim();
		if ("".equals(gasNumberStr)) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"请输入要绑定的燃气编号", false);
			return;
		} else if (gasNumberStr.length() != 10) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"燃气编码已升级为10位，请输入正确的编码", false);
					dialog.gasEdit.requestFocus();
			return;
		} else if (gasNumberStr.contains("*")) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"如需修改绑定,请您重新输入有效的气编号", true);
			dialog.gasEdit.setText("");
			return;
		}
			else {
			GasBindTask gasBindTask = new GasBindTask(
					dialog.ownerActivity, dialog.mobileNumber, gasNumberStr,
					dialog.gasModifyButton,dialog.gasEdit);
			gasBindTask.setButton(dialog.gasBindCancelButton);
			gasBindTask.execute();
		}

	}

}
