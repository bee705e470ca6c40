/*
 * Binds or unbinds the shebao computer number from one button, and the button's label chooses the
 * action. With 绑定 it validates the edit and runs SocialSecurityBindTask. With 取消绑定 it runs
 * UnbindShebaoTask or just dismisses the dialog. Any other label does nothing.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.SocialSecurityBindTask;
import com.renleno.szicity.task.UnbindShebaoTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

class ComputerToggleListener implements View.OnClickListener{
final BindAlertDialog dialog;
	
	ComputerToggleListener(BindAlertDialog dialog){
		
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		if(dialog.shebaoBindCancelButton.getText().toString().equals("绑定")){
			dialog.gasNumber = dialog.mobileNumber;
			dialog.houseFundNumber = dialog.shebaoComputerEdit.getText().toString().trim();
			if("".equals(dialog.houseFundNumber)){
				DialogUtil.showMessage(dialog.ownerActivity, "请输入电脑号", false);
				return ;
			}
			else if(dialog.houseFundNumber.length()!= 9 && dialog.houseFundNumber.length()!= 7){
				DialogUtil.showMessage(dialog.ownerActivity, "输入的电脑号有误", false);
				dialog.shebaoComputerEdit.requestFocus();
			}else{
					SocialSecurityBindTask socialSecurityTask = new SocialSecurityBindTask (dialog.ownerActivity, dialog.gasNumber, dialog.houseFundNumber,
							dialog,dialog.handler);
					socialSecurityTask.setViews(dialog.shebaoComputerEdit,dialog.shebaoModifyButton,dialog.shebaoBindCancelButton);
					socialSecurityTask.execute();
				}
		}
		else if(dialog.shebaoBindCancelButton.getText().toString().equals("取消绑定")){
			// Only bindMode 2 unbinds through UnbindShebaoTask, with the session phone from
			// SessionUtils, three nulls, the handler, and the views plus dialog attached. Every
			// other mode just dismisses.
			if(dialog.bindMode == 2){
				UnbindShebaoTask unbindShebaoTask = new UnbindShebaoTask(dialog.ownerActivity,SessionUtils.getPhone(dialog.context),
						null, null, null,dialog.handler);
						unbindShebaoTask.setViews(dialog.shebaoComputerEdit, dialog.shebaoModifyButton,
								dialog.shebaoBindCancelButton,dialog);
						unbindShebaoTask.execute();
			}
			else{
				dialog.dismiss();
			}
		}
	}

}
