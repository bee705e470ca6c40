/*
 * Loads the service hotline list behind a loading dialog and appends each record to the caller's
 * contact list as an ItemInfo. onPreExecute creates and shows the dialog, and doInBackground calls
 * queryHotlines. onPostExecute dismisses the dialog before anything else, so it closes on every
 * outcome. The list and adapter belong to the caller; this task only adds to the list and then
 * refreshes the adapter and list height.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.model.TitleAndTimeAndContentModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保服务热线：ItemInfo.title 为名称，ItemInfo.content 为电话与地址
 */
public class SocialInsuranceFundTask extends AsyncTask<Object, Void, StatusDetailModel> {

	private Activity activity;
	private ListView listView;
	private BaseAdapter adapter;
	private ArrayList contactList;
	/**
	 * This is set only in onPreExecute and dismissed unconditionally in onPostExecute.
	 */
	private Dialog progressDialog;

	public SocialInsuranceFundTask(Activity activity, ListView listView, BaseAdapter adapter,
			ArrayList contactList) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.contactList = contactList;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createLoadingDialog(activity, "数据加载中...");
		progressDialog.show();
	}

	@Override
	protected StatusDetailModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.queryHotlines();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(StatusDetailModel result) {
		progressDialog.dismiss();
		// A network failure (null result) and a reply without a detail block both get the same
		// generic error.
		if (result == null || result.getDetail() == null) {
			DialogUtil.showMessage(activity, "对不起查询时出错", true);
			return;
		}
		// Only status "0" counts as success; otherwise the server's own message is shown.
		if (!result.getStatus().equalsIgnoreCase("0")) {
			DialogUtil.showMessage(activity, "服务热线:" + result.getMessage(), true);
			return;
		}
		List records = result.getDetail().getMedicalRecords();
		if (records != null) {
			for (Object record : records) {
				TitleAndTimeAndContentModel model = (TitleAndTimeAndContentModel) record;
				ItemInfo item = new ItemInfo();
				item.setContent(model.getContent());
				item.setTitle(model.getTitle());
				// Records are appended to whatever the list already holds, so running the task
				// twice on the same list gives each hotline twice.
				contactList.add(item);
			}
		}
		adapter.notifyDataSetChanged();
		// This is called after notifyDataSetChanged so the height is measured with the added rows.
		DialogUtil.setListViewHeight(listView);
	}
}
