/*
 * Queries a child's insurance record together with guardian details. Call the setters before
 * execute: setResultViews is required because a successful result writes its seven views without a
 * null check, while the layout and scroll setters are optional. onPostExecute shows an error
 * dialog, the server's message, or fills the views, swaps the layouts and scrolls.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renleno.szicity.model.ChildrenInsuranceModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 少儿及法定监护人参保信息查询
 */
public class ChildAndAdultQueryTask extends AsyncTask<Void, Void, ChildrenInsuranceModel> {

	private Activity activity;
	private String guardianId;
	private String childId;
	private TextView[] resultViews;
	private View hideView;
	private View showView;
	private ScrollView scrollView;
	private LinearLayout container;
	private Dialog progressDialog;

	public ChildAndAdultQueryTask(Activity activity, String guardianId, String childId) {
		this.activity = activity;
		this.guardianId = guardianId;
		this.childId = childId;
	}

	/** 电脑号、姓名、身份证号、家庭地址、户籍地址、第一监护人、第二监护人 */
	public void setResultViews(TextView computerNo, TextView name, TextView childIdView,
			TextView familyAddress, TextView hujiAddress, TextView guardianOne, TextView guardianTwo) {
		// This order must match the values array in onPostExecute index by index.
		resultViews = new TextView[] { computerNo, name, childIdView, familyAddress, hujiAddress,
				guardianOne, guardianTwo };
	}

	/** 查询成功后隐藏 hide、显示 show（可为 null） */
	public void setResultLayout(View hide, View show) {
		hideView = hide;
		showView = show;
	}

	/** 查询成功后滚动到结果处 */
	public void setScrollContainer(ScrollView scrollView, LinearLayout container) {
		this.scrollView = scrollView;
		this.container = container;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createLoadingDialog(activity, "数据查询中...");
		progressDialog.show();
	}

	@Override
	protected ChildrenInsuranceModel doInBackground(Void... params) {
		try {
			// The constructor takes the guardian ID first, but the query receives the child ID
			// first.
			return ServiceLogicUtil.queryChildInsurance(childId, guardianId);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ChildrenInsuranceModel model) {
		progressDialog.dismiss();
		if (model == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
		} else if (!"0".equalsIgnoreCase(model.getStatus())) {
			DialogUtil.showMessage(activity, model.getMessage(), true);
		} else {
			String[] values = { model.getGrCode(), model.getGrXm(), model.getGrHm18(),
					model.getGrJtdz(), model.getGrHkdz(), model.getGrZh1(), model.getGrZh2() };
			for (int i = 0; i < values.length; i++) {
				resultViews[i].setText(values[i]);
			}
			if (hideView != null) {
				hideView.setVisibility(View.GONE);
			}
			if (showView != null) {
				showView.setVisibility(View.VISIBLE);
			}
			// Both must be set; scrolling to the container's bottom edge brings the end of the
			// results into view.
			if (scrollView != null && container != null) {
				scrollView.scrollTo(0, container.getBottom());
			}
		}
	}
}
