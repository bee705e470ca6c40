/*
 * Queries insurance for a personal computer number behind a loading dialog and writes eight fields
 * into the views from setResultViews. setResultViews must be called before execute because the
 * success branch indexes resultViews without a null check; setResultLayout is optional.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.model.AdultInsuranceModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 非本市户籍（个人电脑号）参保信息查询，mobile 不为空时结果同时发往该号码的139邮箱
 */
public class PersonalInsuranceQueryTask extends AsyncTask<Void, Void, AdultInsuranceModel> {

	private Activity activity;
	private String computerNumber;
	private String mobile;
	private TextView[] resultViews;
	private View hideView;
	private View showView;
	private Dialog progressDialog;

	public PersonalInsuranceQueryTask(Activity activity, String computerNumber, String mobile) {
		this.activity = activity;
		this.computerNumber = computerNumber;
		this.mobile = mobile;
	}

	/** 电脑号、状态、养老、医疗、工伤、失业、医疗余额、养老余额 */
	public void setResultViews(TextView computerNo, TextView status, TextView pension,
			TextView medical, TextView injury, TextView unemployment, TextView medicalBalance,
			TextView pensionBalance) {
		// The order must match the values array in onPostExecute: index 0 receives getPdcode and
		// index 7 getPpyue.
		resultViews = new TextView[] { computerNo, status, pension, medical, injury,
				unemployment, medicalBalance, pensionBalance };
	}

	/** 查询成功后隐藏 hide、显示 show（可为 null） */
	public void setResultLayout(View hide, View show) {
		hideView = hide;
		showView = show;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createLoadingDialog(activity, "数据查询中...");
		progressDialog.show();
	}

	@Override
	protected AdultInsuranceModel doInBackground(Void... params) {
		try {
			// mobile is passed as given, including null or empty; this class does no check of its
			// own.
			return ServiceLogicUtil.queryAccountInfo(computerNumber, mobile);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(AdultInsuranceModel model) {
		progressDialog.dismiss();
		if (model == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
		} else if (!"0".equalsIgnoreCase(model.getStatus())) {
			DialogUtil.showMessage(activity, model.getMessage(), true);
		} else {
			String[] values = { model.getPdcode(), model.getPdstcd(), model.getPdedst(),
					model.getPdmest(), model.getPdidst(), model.getPdlbst(), model.getBabal(),
					model.getPpyue() };
			for (int i = 0; i < values.length; i++) {
				resultViews[i].setText(values[i]);
			}
			// Both layout views are optional, and each is toggled only when set.
			if (hideView != null) {
				hideView.setVisibility(View.GONE);
			}
			if (showView != null) {
				showView.setVisibility(View.VISIBLE);
			}
		}
	}
}
