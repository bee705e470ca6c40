/*
 * Cancels the housing fund binding in the background and, on success, clears the stored number and
 * the bind dialog's fields. onPreExecute shows a progress dialog and creates the Message.
 * doInBackground calls ServiceLogicUtil.cancelBinding with type code "4", printing and swallowing
 * network and JSON exceptions. handleResult then runs on the UI thread with the response or null.
 * The constructor takes only the account, balance view and handler, so setViews must be called
 * before execution to supply the inputs and the BindAlertDialog.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class HousingFundUnbindTask extends AsyncTask<Object, Void, ResponseModel>{
	private Activity activity;
	private String account;
	private Dialog progressDialog;
	private EditText numberEdit;
	private EditText extraEdit;
	private Button hideButton;
	private Button actionButton;
	private BindAlertDialog bindDialog;
	private TextView balanceView;
	private Handler handler;
	private Message message;
	
	public HousingFundUnbindTask(Activity activity, String account, 
			TextView balanceView, Handler handler) {
		this.activity = activity;
		this.account = account;
		this.balanceView = balanceView;
		this.handler = handler;
	}
	
	/**
	 * Each view here is optional except dialog, which handleResult dismisses on success without a
	 * null check.
	 */
	public void setViews(EditText numberInput, EditText extraInput, 
			Button hideBtn, Button actionBtn, BindAlertDialog dialog){
		this.numberEdit = numberInput;
		this.extraEdit = extraInput;
		this.hideButton = hideBtn;
		this.actionButton = actionBtn;
		this.bindDialog = dialog;
	}

	protected ResponseModel requestCancel(Object... params) {
		ResponseModel result = null;
		try {
			// A null return from cancelBinding is handled the same as a caught exception.
			ResponseModel reponse = ServiceLogicUtil.cancelBinding("YOUR_CHANNEL_ID", 
					"YOUR_SECURITY_KEY", this.account, "4");
			result = reponse;
		} catch(IllegalArgumentException e){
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
		return result;
	}
	
	/**
	 * There are three outcomes. "200" clears session key "Gjj_num" and bind flag 2, resets the
	 * views and sends what 10014 with no data. Another code shows the server's message after the
	 * failure prefix. null shows a request-error message. The progress dialog is closed in each
	 * case.
	 */
	protected void handleResult(ResponseModel result){
		if(result != null){
			this.progressDialog.dismiss();
			String resultCode = result.getPayload().getResult();
			if(resultCode != null && "200".equals(resultCode)){
				SessionUtils.putString(this.activity, "Gjj_num", "");
				SessionUtils.setBindFlag(2, false);
				this.bindDialog.dismiss();
				if(this.balanceView != null){
					this.balanceView.setText("0");
				}
				if(this.numberEdit != null){
					this.numberEdit.setText("");
				}
				if(this.extraEdit != null){
					this.extraEdit.setText("");
				}
				if(this.hideButton != null){
					// GONE removes the button from the layout, unlike the INVISIBLE used by the
					// power and gas unbind tasks.
					this.hideButton.setVisibility(View.GONE);
				}
				if(this.actionButton != null){
					this.actionButton.setText("绑定");
				}
				this.message.what = 10014;
				this.handler.sendMessage(this.message);
			} else {
				DialogUtil.showMessage(this.activity, "取消绑定失败，" + result.getMessage(), false);
			}
		} else {
			this.progressDialog.dismiss();
			DialogUtil.showMessage(this.activity, "数据请求出错，取消绑定失败", false);
		}
		super.onPostExecute(result);
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		return requestCancel(params);
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.message = new Message();
		this.progressDialog = DialogUtil.createProgressDialog((Context) this.activity, "正在取消公积金绑定...");
		this.progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		this.progressDialog.show();
		super.onPreExecute();
	}
}
