/*
 * Validates an ID number and a housing fund account from two edits. When every check passes, it
 * starts a BindCardTask with the mobile number, both values, the dialog and its handler. The
 * values go into the dialog's shared fields pageTitle, cardNumber and shebaoNumber before any
 * check runs.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.BindCardTask;
import com.renleno.szicity.view.util.DialogUtil;

class FundBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	FundBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		// The ID text is not trimmed, unlike the account, so leading or trailing spaces count
		// toward its 15-or-18 length.
		dialog.pageTitle = dialog.houseFundIdCardEdit.getText().toString();
		dialog.cardNumber = dialog.houseFundBrandedEdit.getText()
				.toString().trim();
		dialog.shebaoNumber = dialog.mobileNumber;
		// All three must be non-empty. shebaoNumber is copied from mobileNumber, so an empty
		// mobile number also produces the incomplete-input message.
		if (!"".equals(dialog.pageTitle) && !"".equals(dialog.cardNumber)
				&& !"".equals(dialog.shebaoNumber)) {
			// A "*" in pageTitle or cardNumber clears both edits. Otherwise the checks run ID
			// length, ID validity, then account length, and each failure focuses the field at
			// fault.
			if (dialog.pageTitle.contains("*")
					|| dialog.cardNumber.contains("*")) {
				DialogUtil.showMessage(dialog.ownerActivity,
						"如需修改绑定,请您重新输入有效的证件号和相关编号", true);
				dialog.houseFundIdCardEdit.setText("");
				dialog.houseFundBrandedEdit.setText("");
			} else if (dialog.pageTitle.length() != 15
					&& dialog.pageTitle.length() != 18) {
				DialogUtil.showMessage(dialog.ownerActivity,
						"您输入的身份证位数有误", false);
				dialog.houseFundIdCardEdit.requestFocus();
			} else if (!DialogUtil.isValidIdCard(dialog.pageTitle)) {
				DialogUtil.showMessage(dialog.ownerActivity, "错误的身份证号",
						false);
				dialog.houseFundIdCardEdit.requestFocus();
			} else if (dialog.cardNumber.length() != 11) {
				DialogUtil.showMessage(dialog.ownerActivity, "输入的公积金帐号有误",
						false);
				dialog.houseFundBrandedEdit.requestFocus();
			} else {
				BindCardTask bindCardTask = new BindCardTask(dialog.ownerActivity,
						dialog.shebaoNumber, dialog.pageTitle, dialog.cardNumber,
						dialog, dialog.handler);
				bindCardTask.setViews(dialog.houseFundIdCardEdit,
						dialog.houseFundBrandedEdit, dialog.houseFundModifyButton,
						dialog.houseFundBindCancelButton);
				bindCardTask.execute();
			}

		} else {
			DialogUtil.showMessage(dialog.ownerActivity, "您有未完成的输入项",
					false);
		}
	}

}
