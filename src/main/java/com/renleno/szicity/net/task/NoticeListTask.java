/*
 * Loads the customs notice list in the background. On the UI thread it either shows a message
 * dialog or publishes the records. Success requires status "0". The records are stored in
 * SzicityApplication.customsNoticeList, and that same list is given to the adapter, so both refer
 * to one object.
 */
package com.renleno.szicity.net.task;

import android.os.AsyncTask;
import android.widget.ListView;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.CustomsClearanceActivity;
import com.renleno.szicity.adapter.NoticeListAdapter;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 香港通关视频：通告列表
 */
public class NoticeListTask extends AsyncTask<Object, Void, ResponseModel> {
	private CustomsClearanceActivity activity;
	private ListView noticeList;
	private NoticeListAdapter adapter;

	public NoticeListTask(CustomsClearanceActivity activity, ListView noticeList, NoticeListAdapter adapter) {
		this.activity = activity;
		this.noticeList = noticeList;
		this.adapter = adapter;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.getCustomsNotices();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		if (result == null || !"0".equals(result.getStatus())) {
			// A null result means an exception was caught in doInBackground, so a fixed text is
			// shown. Otherwise the server's own message is used.
			DialogUtil.showMessage(activity, result == null ? "通告列表获取失败" : result.getMessage(), false);
			return;
		}
		SzicityApplication.customsNoticeList = (ArrayList) result.getPayload().getRecords();
		adapter.setItems(SzicityApplication.customsNoticeList);
		adapter.notifyDataSetChanged();
		DialogUtil.setListViewHeight(noticeList);
	}
}
