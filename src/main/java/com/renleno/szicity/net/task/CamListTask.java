/*
 * Fetches the camera tree from the camera service and parses it into records. On success it shares
 * the list through SzicityApplication.customsCameraList, fills the state adapter and resizes the
 * list view. It then chains a CamImageTask with the same list, handler and progress bar, so
 * captures are requested only after the list is shown. A failed request and an empty list both end
 * in the same failure dialog.
 */
package com.renleno.szicity.net.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.CustomsClearanceActivity;
import com.renleno.szicity.adapter.CustomsStateAdapter;
import com.renleno.szicity.network.CameraSoapClient;
import com.renleno.szicity.network.XmlMessages;
import com.renleno.szicity.model.RecordListModel;
import com.renleno.szicity.util.BitmapHandler;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 香港通关视频：从摄像头服务取摄像头列表，显示后再取各摄像头的抓拍图片
 */
public class CamListTask extends AsyncTask<Object, Void, ArrayList> {
	private CustomsClearanceActivity activity;
	private ListView stateList;
	private CustomsStateAdapter adapter;
	private BitmapHandler handler;
	private ProgressBar progressBar;

	public CamListTask(CustomsClearanceActivity activity, ListView stateList, CustomsStateAdapter adapter,
			BitmapHandler handler, ProgressBar progressBar) {
		this.activity = activity;
		this.stateList = stateList;
		this.adapter = adapter;
		this.handler = handler;
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected ArrayList doInBackground(Object... params) {
		try {
			String xml = CameraSoapClient.fetchCamTree(activity.getString(R.string.camera_user_name),
					activity.getString(R.string.camera_password));
			RecordListModel result = XmlMessages.parseCameraResult(xml);
			// A null parse result becomes null here, and onPostExecute treats it like a failed
			// request.
			return result == null ? null : (ArrayList) result.getRecords();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ArrayList list) {
		progressBar.setVisibility(View.GONE);
		if (list == null || list.isEmpty()) {
			DialogUtil.showMessage(activity, "摄像头列表获取失败，请稍后再试", false);
			return;
		}
		// The same list object goes to the shared field, the adapter and CamImageTask. All three
		// see one list.
		SzicityApplication.customsCameraList = list;
		adapter.setItems(list);
		adapter.notifyDataSetChanged();
		DialogUtil.setListViewHeight(stateList);
		new CamImageTask(activity, list, handler, progressBar).execute();
	}
}
