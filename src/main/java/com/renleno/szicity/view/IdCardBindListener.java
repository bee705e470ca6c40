/*
 * Reads an ID number from idCardEdit and a second number from brandedNumberEdit into the dialog's
 * waterNumber and powerNumber fields. If both pass, it starts an IdCardBindTask with them and the
 * handler. Any failure shows a message and starts no task.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.IdCardBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class IdCardBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	IdCardBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		dialog.waterNumber = dialog.idCardEdit.getText().toString().trim();
		dialog.powerNumber = dialog.brandedNumberEdit.getText()
				.toString().trim();
		if (!"".equals(dialog.waterNumber) && !"".equals(dialog.powerNumber)) {
			// Checks run in this order: a "*" in either value clears both edits, then the ID must
			// be 15 or 18 characters, then it must pass DialogUtil.isValidIdCard. The second
			// number has no length rule.
			if (dialog.waterNumber.contains("*")
					|| dialog.powerNumber.contains("*")) {
				DialogUtil.showMessage(dialog.ownerActivity,
						"如需修改绑定,请您重新输入有效的证件号码和相关编号", true);
				dialog.idCardEdit.setText("");
				dialog.brandedNumberEdit.setText("");
			} else if (dialog.waterNumber.length() != 15
					&& dialog.waterNumber.length() != 18) {
				DialogUtil.showMessage(dialog.ownerActivity,
						"您输入的身份证位数有误", false);
			} else {
				if(!DialogUtil.isValidIdCard(dialog.waterNumber)){
					DialogUtil.showMessage(dialog.ownerActivity,
						"错误的身份证号", false);
					return;
				}
				IdCardBindTask bindTask = new IdCardBindTask(
						dialog.ownerActivity, dialog.waterNumber,
						dialog.powerNumber, dialog.handler);
				bindTask.setViews(dialog.idCardEdit,
						dialog.brandedNumberEdit, dialog.modifyButton,
						dialog.bindCancelButton,dialog);
				bindTask.execute();
			}

		} else {
			DialogUtil.showMessage(dialog.ownerActivity,
					"您有未完成的输入项", false);
		}

	}

}
