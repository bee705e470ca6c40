/*
 * Binds or unbinds the housing fund pair from one button, and the button's label selects the
 * action. With 绑定 it checks the ID number and the 11-character account, then runs BindCardTask.
 * With 取消绑定 it either dismisses or runs HousingFundUnbindTask. Other labels do nothing.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.BindCardTask;
import com.renleno.szicity.task.HousingFundUnbindTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

class FundToggleListener implements View.OnClickListener{
final BindAlertDialog dialog;
	
	FundToggleListener(BindAlertDialog dialog){
		
		this.dialog = dialog;
		
	}

	@Override
	public void onClick(View v) {
		if(dialog.houseFundBindCancelButton.getText().toString().equals("绑定")){
			dialog.pageTitle = dialog.houseFundIdCardEdit.getText().toString();
			dialog.cardNumber = dialog.houseFundBrandedEdit.getText()
					.toString().trim();
			dialog.shebaoNumber = dialog.mobileNumber;
			if (!"".equals(dialog.pageTitle) && !"".equals(dialog.cardNumber)
					&& !"".equals(dialog.shebaoNumber)) {
				// The checks run in this order: ID length, then account length, then
				// isValidIdCard. There is no "*" test, and only the account failure moves focus.
				if (dialog.pageTitle.length() != 15
						&& dialog.pageTitle.length() != 18) {
					DialogUtil.showMessage(dialog.ownerActivity,
							"您输入的身份证位数有误", false);
				}else if (dialog.cardNumber.length() !=11) {
					DialogUtil.showMessage(dialog.ownerActivity, "输入的公积金帐号有误",
							false);
					dialog.houseFundBrandedEdit.requestFocus();
				}else if(!DialogUtil.isValidIdCard(dialog.pageTitle)){
					DialogUtil.showMessage(dialog.ownerActivity,
							"错误的身份证号", false);
				}
				else {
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
		else if(dialog.houseFundBindCancelButton.getText().toString().equals("取消绑定")){
			// bindMode 1 only closes the dialog. Any other mode starts HousingFundUnbindTask with
			// the session phone from SessionUtils, a null and the handler, and attaches the views
			// and dialog before execute().
			if(dialog.bindMode == 1){
				dialog.dismiss();
			}
			else{
			HousingFundUnbindTask housingFundUnbindTask = new HousingFundUnbindTask(dialog.ownerActivity,SessionUtils.getPhone(dialog.context),
					null,dialog.handler);
					housingFundUnbindTask.setViews(dialog.houseFundIdCardEdit, dialog.houseFundBrandedEdit,
							dialog.houseFundModifyButton, dialog.houseFundBindCancelButton,dialog);
					housingFundUnbindTask.execute();
			}
		}
	}

}
