/*
 * Cancels the bottled gas ordering service for a phone number and then resets the bind screen.
 * onPreExecute prepares the outgoing Message and shows a progress dialog. doInBackground sends the
 * signed-in user's phone and the target phone to ServiceLogicUtil.cancelGasService. On status "0",
 * handleResult clears the application-wide gas binding fields, empties the inputs, resets the bind
 * button and notifies the handler with code 10017. setViews must be called before execute, because
 * the success path dismisses the BindAlertDialog without a null check.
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
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 取消绑定天燃气
 */
public class UnbindGasTask extends AsyncTask {

	private Dialog progressDialog;

	private Activity activity;
	private String phone;

	private EditText phoneInput;
	private EditText codeInput;
	private Button hiddenButton;
	private Button bindButton;
	/**
	 * Created in onPreExecute and filled in by handleResult, so it is null until the task has been
	 * executed.
	 */
	private Message message;
	private Handler handler;

	private BindAlertDialog dialog;

	public UnbindGasTask(Activity activity, String phone, Handler handler) {
		this.activity = activity;
		this.phone = phone;
		this.handler = handler;
	}

	/**
	 * The signed-in phone is read here on the worker thread. Any caught exception yields null,
	 * which handleResult reports as a request error.
	 */
	protected ResponseModel requestCancel(Object... params) {
		// 当前登录的号码
		String userPhone = SessionUtils.getPhone(activity);

		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.cancelGasService(
					"45", "YOUR_APP_KEY",
					userPhone, phone);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	// 设置相关的控件值
	public void setViews(EditText phoneInput, EditText codeInput,
			Button hiddenButton, Button bindButton, BindAlertDialog dialog) {
		this.phoneInput = phoneInput;
		this.codeInput = codeInput;
		this.hiddenButton = hiddenButton;
		this.bindButton = bindButton;
		this.dialog = dialog;
	}

	/**
	 * Runs on the UI thread. A non-null result with a status other than "0" leaves the bind dialog
	 * open and shows the server message.
	 */
	protected void handleResult(ResponseModel result) {
		progressDialog.dismiss();

		if (result != null) {
			if (result.getStatus().equals("0")) {

				dialog.dismiss();

				// Clears the app-wide bind state, bottledGasCardNumber and bottledGasIdCard.
				SzicityApplication.bottledGasBindState = "-1";// 设置无选中
				SzicityApplication.bottledGasCardNumber = ""; // 认证号为空
				SzicityApplication.bottledGasIdCard = "";

				// The code is set before the views are reset, but the message is sent only after
				// them, so the receiver sees the cleared inputs.
				message.what = 10017;

				// 重置账号信息
				if (phoneInput != null) {
					phoneInput.setText("");
				}
				if (codeInput != null) {
					codeInput.setText("");
				}
				// Hides the extra button that belongs to the bound state. The other widgets are
				// optional, so each is null-checked.
				if (hiddenButton != null) {
					hiddenButton.setVisibility(View.GONE);
				}
				if (bindButton != null) {
					bindButton.setText("绑定");
				}

				// Sent only on success. The failure paths notify the user with a dialog and send
				// nothing to the handler.
				handler.sendMessage(message);

				// 取消绑定时的提示信息
				if (result.getPayload().getPrompt() != null) {
					DialogUtil.showMessage(activity,
							result.getPayload().getPrompt().getText(), false);
				}
			} else {
				DialogUtil.showMessage(activity,
						"取消绑定失败，" + result.getMessage(), false);
			}
		} else {
			DialogUtil.showMessage(activity,
					"数据请求出错，取消绑定失败", false);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestCancel(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ResponseModel) result);
	}

	@Override
	protected void onPreExecute() {
		// Created here so that handleResult can reuse one message per run.
		message = new Message();

		progressDialog = DialogUtil.createProgressDialog(activity,
				"正在取消手机订气服务,请稍等...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}

}
