/*
 * Binds or unbinds the ID-card pair from one button, and the label chooses the path. With 绑定 it
 * validates the two edits and runs IdCardBindTask. With 取消绑定 it runs UnbindGasTask or just
 * dismisses. Other labels are ignored.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.IdCardBindTask;
import com.renleno.szicity.task.UnbindGasTask;
import com.renleno.szicity.view.util.DialogUtil;

class IdCardToggleListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	IdCardToggleListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		if (dialog.bindCancelButton.getText().toString().equals("绑定")) {
			dialog.waterNumber = dialog.idCardEdit.getText().toString().trim();
			dialog.powerNumber = dialog.brandedNumberEdit.getText()
					.toString().trim();
			if (!"".equals(dialog.waterNumber) && !"".equals(dialog.powerNumber)) {
				// There is no "*" check here, so a masked value of valid length goes on to
				// isValidIdCard.
				if (dialog.waterNumber.length() != 15
						&& dialog.waterNumber.length() != 18) {
					DialogUtil.showMessage(dialog.ownerActivity,
							"您输入的身份证位数有误", false);
				} else {
					if (!DialogUtil.isValidIdCard(dialog.waterNumber)) {
						DialogUtil.showMessage(dialog.ownerActivity, "错误的身份证号",
								false);
						return;
					}
					IdCardBindTask bindTask = new IdCardBindTask(
							dialog.ownerActivity, dialog.waterNumber,
							dialog.powerNumber, dialog.handler);
					bindTask.setViews(dialog.idCardEdit, dialog.brandedNumberEdit,
							dialog.modifyButton, dialog.bindCancelButton,dialog);
					bindTask.execute();
				}

			} else {
				DialogUtil.showMessage(dialog.ownerActivity, "您有未完成的输入项",
						false);
			}
		}
		else if(dialog.bindCancelButton.getText().toString().equals("取消绑定")){
			// Only bindMode 2 starts UnbindGasTask. It uses the static
			// SzicityApplication.bottledGasCardNumber rather than the edits' text, with the views
			// and dialog attached. Other modes dismiss.
			if(dialog.bindMode == 2){
				UnbindGasTask unbindGasTask = new UnbindGasTask(dialog.ownerActivity,SzicityApplication.bottledGasCardNumber,dialog.handler);
				unbindGasTask.setViews(dialog.idCardEdit, dialog.brandedNumberEdit,
						dialog.modifyButton, dialog.bindCancelButton,dialog);
				unbindGasTask.execute();
			}
			else{
				dialog.dismiss();
			}
		}
	}
}
