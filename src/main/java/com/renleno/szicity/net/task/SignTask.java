/*
 * Submits the passport endorsement mailing request for the logged-in phone in the background and
 * routes the outcome on the UI thread. Success sends the Handler message and returns early, so no
 * dialog appears. Every failure writes its reason into the dialog view's text field and opens
 * dialog 2.
 */
package com.renleno.szicity.net.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

/**
 * 港澳通行证签注邮寄申请：成功时以 what 6 发出，Bundle "SIGNMSG" 为申请的 ProfileModel；
 * 失败时把原因写入签注对话框的布局，显示对话框 2。
 */
public class SignTask extends AsyncTask<Object, Void, ResponseModel> {

	private Activity activity;
	private ProfileModel signInfo;
	private Handler handler;
	private int type;
	private String email;
	/**
	 * This is set through setDialogView, not the constructor. It must be set before the task
	 * finishes, because every failure path in onPostExecute reads it directly.
	 */
	private View dialogView;

	public SignTask(Activity activity, ProfileModel signInfo, Handler handler, int type, String email) {
		this.activity = activity;
		this.signInfo = signInfo;
		this.handler = handler;
		this.type = type;
		this.email = email;
	}

	public void setDialogView(View dialogView) {
		this.dialogView = dialogView;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.signPassport("45", "YOUR_APP_KEY", SessionUtils.getPhone(activity), signInfo,
					email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		String message;
		if (result == null) {
			message = "数据请求出错，签注申请失败";
		} else if (!result.getStatus().equals("0")) {
			message = result.getMessage();
		} else {
			GasAndVisaModel gas = result.getPayload().getGas();
			// Status "0" with an isSuccess other than "1" is still a failure, and the gas part's
			// return text becomes the message.
			if (gas.getIsSuccess().equals("1")) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("SIGNMSG", signInfo);
				Message msg = new Message();
				msg.what = 6;
				msg.setData(bundle);
				handler.sendMessage(msg);
				return;
			}
			message = gas.getReturnStr();
		}
		((TextView) dialogView.findViewById(R.id.passport_sign_dialog_tv)).setText(message);
		activity.showDialog(2);
	}
}
