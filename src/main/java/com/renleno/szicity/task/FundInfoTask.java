/*
 * The request runs in the background and the response is handled on the UI thread, where a null
 * response and a non-"0" status both end in an error dialog plus onFundError. The progress dialog
 * is created in onPreExecute, which AsyncTask runs before onPostExecute, so the dismiss call has a
 * dialog to close.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * Queries the housing-fund balance of an ID card and fund account. The bound account's balance is
 * cached through SessionUtils.setFundBalance. The balance is shown in resultView and resultLayout
 * when they are given, and passed to the listener when there is one.
 */
public class FundInfoTask extends AsyncTask {

	private Dialog progressDialog;

	private Activity activity;
	private FundInfoListener listener;
	private String idCard;
	private String gjjNumber;
	private TextView resultView;
	private View resultLayout;

	public FundInfoTask(Activity activity, FundInfoListener listener, String idCard,
			String gjjNumber, TextView resultView, View resultLayout) {
		this.activity = activity;
		this.listener = listener;
		this.idCard = idCard;
		this.gjjNumber = gjjNumber;
		this.resultView = resultView;
		this.resultLayout = resultLayout;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// Exceptions are turned into a null result so the UI side can report them.
			return ServiceLogicUtil.getFundBalance("45", "YOUR_APP_KEY", idCard, gjjNumber);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		progressDialog.dismiss();
		ResponseModel response = (ResponseModel) result;
		if (response == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
			if (listener != null) {
				listener.onFundError();
			}
		} else if (!"0".equals(response.getStatus())) {
			DialogUtil.showMessage(activity, response.getMessage(), true);
			if (listener != null) {
				listener.onFundError();
			}
		} else {
			String balance = response.getPayload().getResult();
			// 只缓存已绑定账户的余额
			if (SessionUtils.getPreferenceString(activity, "Gjj_num").equals(gjjNumber)) {
				SessionUtils.setFundBalance(balance);
			}
			// View updates and the listener are independent; a caller may use either or both.
			if (resultView != null) {
				resultView.setText(balance);
			}
			if (resultLayout != null) {
				resultLayout.setVisibility(View.VISIBLE);
			}
			if (listener != null) {
				listener.onFundLoaded(balance);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createProgressDialog(activity, "数据加载中...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}
}
