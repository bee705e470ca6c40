/*
 * Loads the hotline groups in the background and puts them in the adapter when the status is "0".
 * Otherwise it shows a dialog with the server message or a fixed failure text. The records go into
 * the shared SzicityApplication.tempList, which the adapter then uses. Unlike the notice list, no
 * list-height adjustment follows.
 */
package com.renleno.szicity.net.task;

import android.os.AsyncTask;
import android.widget.ListView;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.HelpfulPhoneCallActivity;
import com.renleno.szicity.adapter.PhoneCallTextAdapter;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 便民热线：分组列表
 */
public class PhoneListTask extends AsyncTask<Object, Void, ResponseModel> {
	private HelpfulPhoneCallActivity activity;
	private ListView phoneList;
	private PhoneCallTextAdapter adapter;

	public PhoneListTask(HelpfulPhoneCallActivity activity, ListView phoneList, PhoneCallTextAdapter adapter) {
		this.activity = activity;
		this.phoneList = phoneList;
		this.adapter = adapter;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.getHotlines();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		if (result == null || !"0".equals(result.getStatus())) {
			DialogUtil.showMessage(activity, result == null ? "便民热线获取失败" : result.getMessage(), false);
			return;
		}
		// Earlier contents of tempList are replaced, not merged.
		SzicityApplication.tempList = (ArrayList) result.getPayload().getRecords();
		adapter.setItems(SzicityApplication.tempList);
		adapter.notifyDataSetChanged();
	}
}
