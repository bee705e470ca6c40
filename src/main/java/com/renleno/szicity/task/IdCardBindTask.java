/*
 * Runs the request in the background, turning exceptions into null. On status "0", onPostExecute
 * stores the values in SzicityApplication statics, rewrites the form, notifies the handler and
 * closes the BindAlertDialog. setViews must be called before execute, since the success branch
 * uses all five views without null checks.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 开通手机订气（身份证号 + 燃气卡号），UnbindGasTask 的反向操作。
 * 成功后记下 bottledGasIdCard / bottledGasCardNumber，bottledGasBindState 置为 "1"，并以 what 10016 通知。
 */
public class IdCardBindTask extends AsyncTask<Object, Void, ResponseModel> {

	private Dialog progressDialog;
	private Activity activity;
	private String idCard;
	private String cardNumber;
	private Handler handler;

	private EditText idInput;
	private EditText numberInput;
	private Button hiddenButton;
	private Button bindButton;
	private BindAlertDialog dialog;

	public IdCardBindTask(Activity activity, String idCard, String cardNumber, Handler handler) {
		this.activity = activity;
		this.idCard = idCard;
		this.cardNumber = cardNumber;
		this.handler = handler;
	}

	// 设置相关的控件值
	public void setViews(EditText idInput, EditText numberInput,
			Button hiddenButton, Button bindButton, BindAlertDialog dialog) {
		this.idInput = idInput;
		this.numberInput = numberInput;
		this.hiddenButton = hiddenButton;
		this.bindButton = bindButton;
		this.dialog = dialog;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			// The phone number is read from the session when the task runs, not passed to the
			// constructor.
			return ServiceLogicUtil.openGasService("45", "YOUR_APP_KEY",
					SessionUtils.getPhone(activity), idCard, cardNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		progressDialog.dismiss();
		if (result == null) {
			DialogUtil.showMessage(activity, "数据请求失败，绑定出错", false);
		} else if ("0".equals(result.getStatus())) {
			// Application-wide statics, so the values outlive this task and its dialog.
			SzicityApplication.bottledGasIdCard = idCard;
			SzicityApplication.bottledGasCardNumber = cardNumber;
			SzicityApplication.bottledGasBindState = "1";

			// The inputs show formatted values while the statics keep the raw ones.
			idInput.setText(DialogUtil.formatText(idCard));
			numberInput.setText(DialogUtil.formatText(cardNumber));
			hiddenButton.setVisibility(View.VISIBLE);
			bindButton.setText(R.string.yht_cancelbind);

			// The message carries only what 10016; the values themselves are only in the statics
			// above.
			Message message = new Message();
			message.what = 10016;
			handler.sendMessage(message);
			DialogUtil.showMessage(activity, "恭喜您，绑定成功!", false);
			dialog.dismiss();
		} else {
			// Any status other than "0" leaves the statics, form and dialog unchanged.
			DialogUtil.showMessage(activity, "绑定失败，" + result.getMessage(), false);
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createProgressDialog(activity, "正在开通手机订气服务,请稍等...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}
}
