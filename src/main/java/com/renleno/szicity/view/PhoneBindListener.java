/*
 * Checks that shareEdit holds comma-separated mobile numbers. If every part matches, it starts a
 * ShareInfoTask with the dialog's mobile number, the raw text and the handler.
 */
package com.renleno.szicity.view;

import android.view.View;

import com.renleno.szicity.task.ShareInfoTask;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PhoneBindListener implements View.OnClickListener {

	final BindAlertDialog dialog;

	PhoneBindListener(BindAlertDialog dialog) {

		this.dialog = dialog;

	}

	@Override
	public void onClick(View v) {
		if("".equals(dialog.shareEdit.getText().toString().trim())){
			DialogUtil.showMessage(dialog.ownerActivity, "请输入手机号码", false);
			return;
		}
		if(dialog.shareEdit.getText().toString() != null){
			// Parts are not trimmed, so "13812345678, 13912345678" fails on the second. The first
			// failing part is reported by its 1-based position.
			String[] phones = dialog.shareEdit.getText().toString().split(",");
			for(int i = 0; i< phones.length; i++){
				// Eleven digits in total, for example 13812345678 passes while 15412345678 fails.
				Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		    	Matcher m = p.matcher(phones[i]);
		    	 boolean isPhone = m.matches();
		    	 if(isPhone == false){
		    		 DialogUtil.showMessage(dialog.ownerActivity, "第"+(i+1)+"个手机号码格式不正确！", true);
		    		 return;
		    	 }
			}
			new ShareInfoTask(dialog.mobileNumber,  dialog.shareEdit.getText().toString(), dialog.handler,dialog.ownerActivity).execute();
		}
		
	}

}
