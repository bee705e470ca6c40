/*
 * Submits a gas-number binding for an account in the background and updates the bind form on
 * success. The progress dialog from onPreExecute is dismissed first in onPostExecute. On success
 * the raw number is stored with flag 4, the field shows the formatted number, the action button
 * reads "修改" and the optional showButton appears.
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

/**
 * 绑定燃气编号。成功后保存 "ranqi_number" 并置标识位 4，GasUnbindTask 清除同一对值。
 */
public class GasBindTask extends AsyncTask<Object, Void, ResponseModel> {
	private Activity activity;
	private String account;
	private String number;
	private Dialog progressDialog;
	private EditText numberEdit;
	private Button actionButton;
	private Button showButton;

	public GasBindTask(Activity activity, String account, String number,
			Button actionButton, EditText numberEdit){
		this.activity = activity;
		this.account = account;
		this.number = number;
		this.actionButton = actionButton;
		this.numberEdit = numberEdit;
	}

	/**
	 * Optional; call before execute if a button should appear after a successful binding.
	 */
	public void setButton(Button showButton){
		this.showButton = showButton;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.bindGas("YOUR_CHANNEL_ID", "YOUR_SECURITY_KEY", this.account, this.number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		this.progressDialog.dismiss();
		if(result == null){
			DialogUtil.showMessage(this.activity, "对不起,绑定出错了..", false);
		} else if("200".equals(result.getPayload().getResult())){
			DialogUtil.showMessage(this.activity, "恭喜您，绑定成功!", false);
			// The unformatted number is stored, while the edit field gets the display form.
			SessionUtils.putString(this.activity, "ranqi_number", this.number);
			SessionUtils.setBindFlag(4, true);
			this.numberEdit.setText(DialogUtil.formatNumber(this.number));
			this.actionButton.setText("修改");
			if(this.showButton != null){
				this.showButton.setVisibility(View.VISIBLE);
			}
		} else {
			// Any non-"200" result shows the server message after the fixed prefix.
			DialogUtil.showMessage(this.activity, "绑定失败，" + result.getMessage(), false);
		}
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog((Context) this.activity, "正在绑定,请稍等...");
		this.progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		this.progressDialog.show();
	}
}
