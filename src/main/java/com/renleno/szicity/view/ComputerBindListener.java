/*
 * Validates the number typed into shebaoComputerEdit and, when it passes, starts a
 * SocialSecurityBindTask with the dialog's mobile number, that number, the dialog and its handler.
 * A failed check shows a message instead.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.SocialSecurityBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class ComputerBindListener implements View.OnClickListener{
final BindAlertDialog dialog;
	
	ComputerBindListener(BindAlertDialog dialog){
		
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		// These shared dialog fields are written before any check, so they keep the last attempt
		// even when validation fails.
		dialog.gasNumber = dialog.mobileNumber;
		dialog.houseFundNumber = dialog.shebaoComputerEdit.getText().toString().trim();
		if("".equals(dialog.houseFundNumber)){
			DialogUtil.showMessage(dialog.ownerActivity, "请输入电脑号", false);
			return ;
		}
		else if(dialog.houseFundNumber.length()!= 9 && dialog.houseFundNumber.length()!= 7){
			DialogUtil.showMessage(dialog.ownerActivity, "输入的电脑号有误", false);
			dialog.shebaoComputerEdit.requestFocus();
		}
		else if(dialog.houseFundNumber.contains("*")){
			DialogUtil.showMessage(dialog.ownerActivity, "如需修改绑定,请您重新输入有效的相关编号", true);
			dialog.shebaoComputerEdit.setText("");
		}else{
				SocialSecurityBindTask socialSecurityTask = new SocialSecurityBindTask (dialog.ownerActivity, dialog.gasNumber, dialog.houseFundNumber,
						dialog,dialog.handler);
				socialSecurityTask.setViews(dialog.shebaoComputerEdit,dialog.shebaoModifyButton,dialog.shebaoBindCancelButton);
				socialSecurityTask.execute();
			
			}
	}

}
