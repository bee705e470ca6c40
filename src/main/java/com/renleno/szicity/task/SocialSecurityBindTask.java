/*
 * Binds a social security number in the background, then saves it and notifies a Handler.
 * onPreExecute shows a progress dialog and creates the extras Bundle. doInBackground calls
 * ServiceLogicUtil.bindSocialSecurity and then ServiceLogicUtil.queryAccountInfo. handleResult
 * runs on the UI thread with the bind response, or with null after a caught network or JSON
 * exception. The BindAlertDialog from the constructor is dismissed on success, while the views
 * passed to setViews are optional.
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

import com.renleno.szicity.R;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class SocialSecurityBindTask extends AsyncTask<Object, Void, ResponseModel> {

	private Activity activity;
	private Bundle extras;
	private String account;
	private String number;
	private Handler handler;
	private Dialog progressDialog;
	private BindAlertDialog bindDialog;
	private EditText numberEdit;
	private Button showButton;
	private Button actionButton;
	
	private String resultCode;
	
	public SocialSecurityBindTask(Activity activity, String account, 
			String number, BindAlertDialog bindDialog, Handler handler){
		this.activity = activity;
		this.account = account;
		this.number = number;
		this.bindDialog = bindDialog;
		this.handler = handler;
	}
	
	protected ResponseModel requestBind(Object... params) {
		ResponseModel result = null;
		try {
			result = ServiceLogicUtil.bindSocialSecurity(
					"YOUR_CHANNEL_ID", 
					"YOUR_SECURITY_KEY", 
					this.account, this.number);
			// The account query runs after each bind call that returns without throwing. Its
			// result is discarded, and any exception from it is printed without affecting the bind
			// response.
			if (true) {
				try {
					ServiceLogicUtil.queryAccountInfo(this.number,null);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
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
	
	public void setViews(EditText numberEdit, Button showButton, Button actionButton){
		this.numberEdit = numberEdit;
		this.showButton = showButton;
		this.actionButton = actionButton;
	}
	
	/**
	 * The progress dialog is closed before the code check, so both "200" and other codes leave it
	 * dismissed.
	 */
	protected void handleResult(ResponseModel result){
		if(result != null){
			this.resultCode = result.getPayload().getResult();
			this.progressDialog.dismiss();
			if(this.resultCode != null && "200".equals(this.resultCode)){
				//保存社保账户，并将社保状态置为true
				Message message = new Message();
				SessionUtils.putString(this.activity, "shebao_num", this.number);
				SessionUtils.setBindFlag(1, true);
				message.what = 10000;
				this.extras.putCharSequence("shebao_number", this.number);
				message.setData(this.extras);
				this.handler.sendMessage(message);
				if(this.numberEdit != null){
					// The field shows the formatted number while the session keeps the raw one.
					this.numberEdit.setText(DialogUtil.formatNumber(this.number));
				}
				if(this.showButton != null){
					this.showButton.setVisibility(View.VISIBLE);
				}
				if(this.actionButton != null){
					this.actionButton.setText("取消绑定");
				}
				DialogUtil.showMessage(this.activity, "恭喜您，绑定成功!", false);
				this.bindDialog.dismiss();
			} else {
				// A non-200 code keeps the bind dialog open and shows the server's message.
				DialogUtil.showMessage(this.activity, "绑定失败，" + result.getMessage(), false);
			}
		} else {
			this.progressDialog.dismiss();
			DialogUtil.showMessage(this.activity, "数据请求失败，绑定出错", false);
		}
		super.onPostExecute(result);
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		return requestBind(params);
	}
	
	@Override
	protected void onPostExecute(ResponseModel result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog((Context) this.activity, "正在绑定,请稍等...");
		this.progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		this.progressDialog.show();
		// extras is created here, so it exists whenever handleResult reaches the success branch.
		this.extras = new Bundle();
		super.onPreExecute();
	}

}
