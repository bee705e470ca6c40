/*
 * Checks the water account typed into waterEdit. When it passes, starts a WaterBindTask with the
 * mobile number, the account, the modify button and the edit, and sets the bind/cancel button as
 * its show button.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.WaterBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class WaterBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	WaterBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		String waterNumberStr = dialog.waterEdit.getText().toString()
				.trim();
		if ("".equals(waterNumberStr)) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"请输入要绑定的水费编号", false);
			return;
		} else if (waterNumberStr.length() != 8) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"输入的合同帐号有误", false);
					dialog.waterEdit.requestFocus();
			return;
		} else if (waterNumberStr.contains("*")) {
			DialogUtil.showMessage(dialog.ownerActivity,
					"如需修改绑定,请您重新输入有效的水编号", true);
			dialog.waterEdit.setText("");
			return;
		}
			else {
			WaterBindTask waterBindTask = new WaterBindTask(
					dialog.ownerActivity, dialog.mobileNumber, waterNumberStr,
					dialog.waterModifyButton,dialog.waterEdit);
			waterBindTask.setShowButton(dialog.waterBindCancelButton);
			waterBindTask.execute();
		}

	}

}
