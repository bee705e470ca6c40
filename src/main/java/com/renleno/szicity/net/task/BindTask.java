/*
 * Binds the applicant details in passport to the logged-in phone number on a background thread,
 * then reports back on the UI thread. Every outcome writes its text to the static
 * PassportSignActivity.bindMessage before showDialog(-1), so the dialog can read the text it
 * should show. Only a success flag of "1" also sends the Handler message.
 */
package com.renleno.szicity.net.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.activity.order.PassportSignActivity;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

/**
 * 绑定港澳通行证申请人信息：结果写入 PassportSignActivity.bindMessage 并显示对话框 -1，
 * 成功时以 what 2 发出，Bundle "BINDMSG" 为绑定的 ProfileModel。
 */
public class BindTask extends AsyncTask<Object, Void, ResponseModel> {

	private Activity activity;
	private Handler handler;
	private ProfileModel passport;

	public BindTask(Activity activity, Handler handler, ProfileModel passport) {
		this.activity = activity;
		this.handler = handler;
		this.passport = passport;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.bindPassport("45", "YOUR_APP_KEY", SessionUtils.getPhone(activity), passport);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		// A null result means doInBackground caught an exception, so a fixed failure text is used.
		if (result == null) {
			PassportSignActivity.bindMessage = "数据请求出错，绑定失败";
		} else if (!result.getStatus().equals("0")) {
			PassportSignActivity.bindMessage = result.getMessage();
		} else {
			GasAndVisaModel gas = result.getPayload().getGas();
			PassportSignActivity.bindMessage = gas.getReturnStr();
			// Status "0" only means the request was handled. The bind itself succeeded only when
			// the gas part reports "1"; otherwise its return text is shown alone.
			if (gas.getIsSuccess().equals("1")) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("BINDMSG", passport);
				Message message = new Message();
				message.what = 2;
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}
		activity.showDialog(-1);
	}
}
