/*
 * Submits a social-insurance card loss report with a computer number and ID card behind a loading
 * dialog, then shows the server's reply.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;

import com.renleno.szicity.model.ReportInsuranceModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 社保卡挂失，显示服务器返回的信息
 */
public class LostInsuranceQueryTask extends AsyncTask<Void, Void, ReportInsuranceModel> {

	private Activity activity;
	private String computerNumber;
	private String idCard;
	private Dialog progressDialog;

	public LostInsuranceQueryTask(Activity activity, String computerNumber, String idCard) {
		this.activity = activity;
		this.computerNumber = computerNumber;
		this.idCard = idCard;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createLoadingDialog(activity, "挂失提交中...");
		progressDialog.show();
	}

	@Override
	protected ReportInsuranceModel doInBackground(Void... params) {
		try {
			// Exceptions become null, which onPostExecute shows as a generic error.
			return ServiceLogicUtil.reportLostCard(computerNumber, idCard);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ReportInsuranceModel model) {
		progressDialog.dismiss();
		if (model == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
		} else {
			// The status is not checked here: success and failure both show the model's message as
			// it is.
			DialogUtil.showMessage(activity, model.getMessage(), true);
		}
	}
}
