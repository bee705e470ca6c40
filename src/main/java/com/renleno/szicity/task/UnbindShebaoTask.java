/*
 * Removes a social insurance account binding and resets the screen that showed it. onPreExecute
 * prepares a Message and shows progress, and doInBackground asks ServiceLogicUtil.cancelBinding to
 * unbind accountNo. handleResult judges success by the payload result being "200". On success it
 * clears the stored number and the bind flag, dismisses the parent dialog, zeroes the three amount
 * views, resets the input and buttons, and sends code 10015 to the handler. The views passed to
 * setViews are null-checked, but the parent dialog must be set before execute.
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
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UnbindShebaoTask extends AsyncTask {

	private Dialog progressDialog;

	private Activity activity;
	private String accountNo;

	/**
	 * These three views show totals for the bound account and are reset together to "0" after
	 * unbinding.
	 */
	private TextView totalView;
	private TextView paidView;
	private TextView remainView;

	private Message message;
	private Handler handler;

	/**
	 * Set only through setViews. It is dismissed on success and after a null response.
	 */
	private BindAlertDialog parentDialog;

	private EditText editText;
	private Button hiddenButton;
	private Button bindButton;

	public UnbindShebaoTask(Activity activity, String accountNo,
			TextView totalView, TextView paidView, TextView remainView,
			Handler handler) {
		this.activity = activity;
		this.accountNo = accountNo;
		this.totalView = totalView;
		this.paidView = paidView;
		this.remainView = remainView;
		this.handler = handler;
	}

	/**
	 * Returns null when any caught exception occurs, and handleResult treats null as a failed
	 * request. The type code "1" is the same one cleared by setBindFlag(1, false) on success.
	 */
	protected ResponseModel requestUnbind(Object... params) {
		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.cancelBinding("45",
					"YOUR_APP_KEY", accountNo, "1");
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
	public void setViews(EditText editText, Button hiddenButton,
			Button bindButton, BindAlertDialog dialog) {
		this.editText = editText;
		this.hiddenButton = hiddenButton;
		this.bindButton = bindButton;
		this.parentDialog = dialog;
	}

	/**
	 * Success is read from payload.getResult(), not from the response status, so a response with a
	 * payload result other than "200" counts as a failure even if its status looks fine.
	 */
	protected void handleResult(ResponseModel result) {
		if (result != null) {
			progressDialog.dismiss();
			
			String status = result.getPayload().getResult();
			if (status != null && "200".equals(status)) {
				// Stores an empty string under "shebao_num" so later screens find no bound account
				// number.
				SessionUtils.putString(activity, "shebao_num", "");
				SessionUtils.setBindFlag(1, false);
				DialogUtil.showMessage(activity, "取消绑定成功",
						false);
				
				// 隐藏对话框
				parentDialog.dismiss();
				// 更新数据
				if (totalView != null && paidView != null
						&& remainView != null) {
					// Reached only when all three views were supplied, so a partial set is left
					// untouched.
					totalView.setText("0");
					paidView.setText("0");
					remainView.setText("0");
				}
				if (editText != null) {
					editText.setText("");
				}
				if (hiddenButton != null) {
					hiddenButton.setVisibility(View.GONE);
				}
				if (bindButton != null) {
					bindButton.setText("绑定");
				}

				// The message from onPreExecute is sent only on success. The failure branches
				// notify through dialogs alone.
				message.what = 10015;
				handler.sendMessage(message);
			} else {
				DialogUtil.showMessage(activity,
						"取消绑定失败，" + result.getMessage(), false);
			}
		} else if (result == null) {
			// On a null response the parent dialog is closed as well, while a failed status leaves
			// it open for another attempt.
			progressDialog.dismiss();
			parentDialog.dismiss();
			DialogUtil.showMessage(activity, "取消绑定时出错", false);
		} else {
			progressDialog.dismiss();
			DialogUtil.showMessage(activity,
					"取消绑定时出错", false);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestUnbind(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ResponseModel) result);
	}

	@Override
	protected void onPreExecute() {
		// Created before the request so handleResult only needs to fill in the code.
		message = new Message();
		progressDialog = DialogUtil.createProgressDialog(activity,
				"正在取消社保绑定...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}

}
