/*
 * Loads the self-service help list without a progress dialog, stores the records application-wide
 * and points the adapter at them.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.PhoneCallDetailAdapter;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 更多自助服务：列表
 */
public class HelpListTask extends AsyncTask<Object, Void, ResponseModel> {
	private Activity activity;
	private ListView listView;
	private PhoneCallDetailAdapter adapter;

	public HelpListTask(Activity activity, ListView listView, PhoneCallDetailAdapter adapter) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.getHelpList();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		// A null result (the request threw) and a non-"0" status share this branch; the fallback
		// text is used only when there is no result to read a message from.
		if (result == null || !"0".equals(result.getStatus())) {
			DialogUtil.showMessage(activity, result == null ? "列表获取失败" : result.getMessage(), false);
			return;
		}
		// The application-wide tempList is replaced on each success and that same list is passed
		// to the adapter.
		SzicityApplication.tempList = (ArrayList) result.getPayload().getRecords();
		adapter.setItems(SzicityApplication.tempList);
		adapter.notifyDataSetChanged();
	}
}
