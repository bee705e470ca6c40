/*
 * Removes the binding of a water account and updates the screen. onPreExecute creates a Message
 * and a Bundle and shows progress. doInBackground sends waterNo to ServiceLogicUtil.cancelBinding.
 * When the payload result is "200", handleResult clears the stored water number and bind flag,
 * resets the optional input, button and status views, and sends code 10012 with water_bind_state
 * false. A null response shows an error, and a non-"200" result only closes the progress dialog.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class UnbindWaterTask extends AsyncTask {

	private Dialog progressDialog;

	private Activity activity;
	private String waterNo;

	private EditText inputField;
	private Button clearButton;
	private Button bindButton;
	private TextView statusView;

	/**
	 * Created fresh in onPreExecute and attached to the message only on the success path.
	 */
	private Bundle bundle;
	private Message message;
	private Handler handler;

	public UnbindWaterTask(Activity activity, String waterNo,
			Button clearButton, EditText inputField, TextView statusView,
			Handler handler) {
		this.activity = activity;
		this.waterNo = waterNo;
		this.clearButton = clearButton;
		this.inputField = inputField;
		this.statusView = statusView;
		this.handler = handler;
	}

	/**
	 * Returns null when any caught exception occurs. The type code "5" matches setBindFlag(5,
	 * false) on success.
	 */
	protected ResponseModel requestUnbind(Object... params) {
		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.cancelBinding("45",
					"YOUR_APP_KEY", waterNo, "5");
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
	public void setButton(Button bindButton) {
		// The bind button is optional and is supplied separately from the constructor. When it is
		// never set, its label is left as it is.
		this.bindButton = bindButton;
	}

	protected void handleResult(ResponseModel result) {
		// Runs on the UI thread. The progress dialog is dismissed in both outer branches, so it
		// never stays open after the request finishes.
		if (result != null) {
			progressDialog.dismiss();
			String status = result.getPayload().getResult();
			// Any payload result other than "200", including null, skips every update and sends no
			// message.
			if (status != null && "200".equals(status)) {
				SessionUtils.putString(activity, "water_number", "");
				SessionUtils.setBindFlag(5, false);

				// 更新数据
				if (inputField != null && clearButton != null) {
					// The input and its clear button are reset as a pair, only when both were
					// passed in.
					inputField.setText("");
					clearButton.setVisibility(View.INVISIBLE);
				}
				if (bindButton != null) {
					bindButton.setText("绑定");
				}
				if (statusView != null) {
					statusView.setText("0");
				}

				// The receiver gets code 10012 with water_bind_state false, so it can treat the
				// account as unbound.
				message.what = 10012;
				bundle.putBoolean("water_bind_state", false);
				message.setData(bundle);
				handler.sendMessage(message);
			}
		} else {
			// A null response comes from an exception in requestUnbind and is reported with a
			// generic error dialog.
			progressDialog.dismiss();
			DialogUtil
					.showMessage(activity, "取消绑定时出错", false);
			
			bundle.putBoolean("water_bind_state", true);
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
		// Both the message and its bundle are created before the background call, so handleResult
		// can fill them without allocating.
		message = new Message();
		bundle = new Bundle();
		progressDialog = DialogUtil.createProgressDialog(activity,
				"正在取消绑定,请稍等...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}

}
