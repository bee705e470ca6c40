/*
 * Binds an electricity account number in the background, then reflects success in the session and
 * on the screen. onPreExecute shows a progress dialog, and doInBackground calls
 * ServiceLogicUtil.bindElectricity with the account and number. handleResult runs on the UI thread
 * with the response, or with null when a network or JSON exception was caught. Only the optional
 * show button is set after construction, through setShowButton.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renleno.szicity.R;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PowerBindTask extends AsyncTask<Object, Void, ResponseModel> {
	private Activity activity;
	private String account;
	private String number;
	private Dialog progressDialog;
	private EditText numberEdit;
	private Button actionButton;
	private Button  showButton;
	
	private String resultCode;
	
	/**
	 * actionButton and numberEdit are used without null checks on success, so both must be
	 * non-null.
	 */
	public PowerBindTask(Activity activity, String account, String number, 
			Button actionButton, EditText numberEdit){
		this.activity = activity;
		this.account = account;
		this.number = number;
		this.actionButton = actionButton;
		this.numberEdit = numberEdit;
	}
	
	protected ResponseModel requestBind(Object... params) {
		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.bindElectricity(
					"YOUR_CHANNEL_ID", 
					"YOUR_SECURITY_KEY", 
					this.account, this.number);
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
	
	/**
	 * Optional; handleResult skips it when null.
	 */
	public void setShowButton(Button showButton){
		this.showButton = showButton;
	}
	
	protected void handleResult(ResponseModel result){
		if(result != null){
			this.resultCode = result.getPayload().getResult();
			// On "200" the raw number is saved under "gongdian_number" and bind flag 3 is set. The
			// edit field shows the DialogUtil.formatNumber form and the button reads "修改".
			if(this.resultCode != null && "200".equals(this.resultCode)){
				this.progressDialog.dismiss();
				DialogUtil.showMessage(this.activity, "恭喜您，绑定成功!", false);
				String formatNumber = DialogUtil.formatNumber(this.number);
				SessionUtils.putString(this.activity, "gongdian_number", this.number);
				SessionUtils.setBindFlag(3, true);
				this.numberEdit.setText(formatNumber);
				this.actionButton.setText("修改");
				if(this.showButton != null){
					this.showButton.setVisibility(View.VISIBLE);
				}
			} else {
				this.progressDialog.dismiss();
			}
		} else {
			this.progressDialog.dismiss();
			DialogUtil.showMessage(this.activity, "对不起,绑定出错了..", false);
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
		super.onPreExecute();
	}
}
