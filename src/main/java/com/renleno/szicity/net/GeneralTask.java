/*
 * Runs one social insurance request through the shared InsuranceManager and shows the outcome on
 * an InsuranceView. The code in params[0] picks both the manager call in doInBackground and the
 * view method in onPostExecute, so it is kept in a field between them. Errors travel in
 * errorMessage: an HttpException shows its own message, and any other exception shows a fixed
 * text.
 */
package com.renleno.szicity.net;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.renleno.szicity.view.insurance.InsuranceManager;
import com.renleno.szicity.view.insurance.InsuranceView;
import com.renleno.szicity.view.insurance.PersonInfo;

import java.util.ArrayList;

import org.apache.http.HttpException;

/**
 * 社保网站请求。参数：请求码（"10" 参保人信息，"12" 医保消费明细，"15" 动态密码）、身份证号、密码、手机号。
 */
public class GeneralTask extends AsyncTask<String, Void, Object> {

	private final Context context;
	private final InsuranceView view;
	private final boolean showProgress;
	private String code;
	private String errorMessage;

	public GeneralTask(Context context, InsuranceView view, boolean showProgress) {
		this.context = context;
		this.view = view;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute() {
		// The progress bar is shown only when requested at construction and when the view has one.
		if (showProgress && view.getProgressBar() != null) {
			view.getProgressBar().setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		// The three calls take params[1] to params[3] in the same order. Missing entries throw
		// inside the try and end as the fixed failure text.
		code = params[0];
		InsuranceManager manager = InsuranceManager.getInstance(context);
		try {
			if ("10".equals(code)) {
				return manager.queryPersonInfo(params[1], params[2], params[3]);
			} else if ("12".equals(code)) {
				return manager.queryMedicalBills(params[1], params[2], params[3]);
			} else if ("15".equals(code)) {
				return manager.getAuthCode(params[1], params[2], params[3]);
			}
		} catch (HttpException e) {
			errorMessage = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = "数据请求失败";
		}
		// A code other than the three returns null with no error, and onPostExecute then takes its
		// last branch.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// errorMessage is checked before the code, so any failure shows a message instead of a
		// result. Only this path hides the progress bar here.
		if (errorMessage != null) {
			if (view.getProgressBar() != null) {
				view.getProgressBar().setVisibility(View.INVISIBLE);
			}
			view.showMessage(errorMessage);
			return;
		}
		if ("10".equals(code)) {
			view.showInsuranceResult((PersonInfo) result);
		} else if ("12".equals(code)) {
			view.showList((ArrayList) result);
		} else {
			// Code "15" arrives here with a String result.
			view.showStatus((String) result);
		}
	}
}
