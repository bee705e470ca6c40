/*
 * Cancels the gas account binding on a background thread, then updates session state and the
 * screen with the outcome. onPreExecute creates the Message, the extras Bundle and a progress
 * dialog. doInBackground calls ServiceLogicUtil.cancelBinding with type code "3", and
 * onPostExecute passes the response to handleResult. Caught network and JSON exceptions are
 * printed and become a null response. setActionButton, if used, must be called before the task
 * finishes, because handleResult reads the field then.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class GasUnbindTask extends AsyncTask<Object, Void, ResponseModel>{
	
	private Activity activity;
	private String account;
	private Bundle extras;
	private Handler handler;
	private Message message;
	private Dialog progressDialog;
	private Button actionButton;
	private Button hideButton;
	private EditText numberEdit;
	private TextView balanceView;
	
	public GasUnbindTask(Activity activity, String account, 
			Button hideButton, EditText numberInput, TextView balanceInput, Handler handler){
		this.activity = activity;
		this.account = account;
		this.hideButton = hideButton;
		this.numberEdit = numberInput;
		this.balanceView = balanceInput;
		this.handler = handler;
	}

	/**
	 * Returns null on any caught exception, so handleResult treats a failed call and a null
	 * service result alike.
	 */
	protected ResponseModel requestCancel(Object... params) {
		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.cancelBinding(
					"YOUR_CHANNEL_ID", 
					"YOUR_SECURITY_KEY", 
					this.account, "3");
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
		return response;
	}
	
	public void setActionButton(Button actionButton){
		this.actionButton = actionButton;
	}
	
	/**
	 * On "200" this clears the saved gas number, resets bind flag 4, blanks the views that were
	 * supplied and sends what 10012 with "ranqi_bind_state" false. Any other code only closes the
	 * progress dialog. PowerUnbindTask sends the same what value, so receivers tell the two apart
	 * by the extras key.
	 */
	protected void handleResult(ResponseModel result){
		if(result != null){
			this.progressDialog.dismiss();
			String resultCode = result.getPayload().getResult();
			if(resultCode != null && "200".equals(resultCode)){
				SessionUtils.putString(this.activity, "ranqi_number", "");
				SessionUtils.setBindFlag(4, false);
				// The number field is cleared only when both it and the hide button were given.
				if(this.numberEdit != null && this.hideButton != null){
					this.numberEdit.setText("");
					this.hideButton.setVisibility(View.INVISIBLE);
				}
				if(this.actionButton != null){
					this.actionButton.setText("绑定");
				}
				if(this.balanceView != null){
					this.balanceView.setText("0元");
				}
				this.message.what = 10012;
				this.extras.putBoolean("ranqi_bind_state", false);
				this.message.setData(this.extras);
				this.handler.sendMessage(this.message);
			}
		} else {
			this.progressDialog.dismiss();
			DialogUtil.showMessage(this.activity, "取消燃气绑定时出错", false);
			this.extras.putBoolean("ranqi_bind_state", true);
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
		// Message and extras are built here on the UI thread before the request, and handleResult
		// fills them afterwards.
		this.message = new Message();
		this.extras = new Bundle();
		this.progressDialog = DialogUtil.createProgressDialog((Context) this.activity, "正在取消绑定,请稍等...");
		this.progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		this.progressDialog.show();
		super.onPreExecute();
	}
}
