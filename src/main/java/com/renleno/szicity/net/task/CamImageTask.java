/*
 * Asks the camera service to capture a picture from every camera in camList and parses the reply
 * into picture records. It then starts one BitmapLoadTask per record, so each image downloads
 * separately and is delivered through the shared BitmapHandler. The progress bar covers only the
 * capture request and is hidden before the downloads start.
 */
package com.renleno.szicity.net.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.query.CustomsClearanceActivity;
import com.renleno.szicity.model.CustomsCapturePictureModel;
import com.renleno.szicity.network.CameraSoapClient;
import com.renleno.szicity.network.XmlMessages;
import com.renleno.szicity.model.RecordListModel;
import com.renleno.szicity.task.BitmapLoadTask;
import com.renleno.szicity.util.BitmapHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 香港通关视频：请求各摄像头抓拍，再逐张下载抓拍图片（BitmapLoadTask 交给 BitmapHandler）
 */
public class CamImageTask extends AsyncTask<Object, Void, List> {
	private CustomsClearanceActivity activity;
	private ArrayList camList;
	private BitmapHandler handler;
	private ProgressBar progressBar;

	public CamImageTask(CustomsClearanceActivity activity, ArrayList camList, BitmapHandler handler,
			ProgressBar progressBar) {
		this.activity = activity;
		this.camList = camList;
		this.handler = handler;
		this.progressBar = progressBar;
	}

	@Override
	protected void onPreExecute() {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected List doInBackground(Object... params) {
		try {
			// The credentials come from string resources. Any failure in the request or in the XML
			// parse yields null.
			String response = CameraSoapClient.submitCapture(activity.getString(R.string.camera_user_name),
					activity.getString(R.string.camera_password), camList);
			RecordListModel result = XmlMessages.parseDevMacList(response);
			return result.getExtras();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List pictures) {
		progressBar.setVisibility(View.GONE);
		if (pictures == null) {
			return;
		}
		// Each element is cast to CustomsCapturePictureModel, so the parsed extras list must hold
		// only that type. An empty list starts no download.
		for (Object picture : pictures) {
			new BitmapLoadTask(activity, (CustomsCapturePictureModel) picture, handler).execute();
		}
	}
}
