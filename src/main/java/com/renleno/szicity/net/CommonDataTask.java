/*
 * Fetches one page's service list off the main thread and reports on the main thread.
 * doInBackground turns any exception into null. onPostExecute sends what 1 only when the result
 * exists, its title is "0" and its items are non-null, so a server error status and a failed
 * request both give an empty what 0.
 */
package com.renleno.szicity.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.renleno.szicity.model.ContentListModel;
import com.renleno.szicity.network.ServiceLogicUtil;

/**
 * Loads the names and descriptions of the services of one page (type "1" home, "2" order page).
 * Sends what 1 with the ContentListModel, or what 0 when the request fails.
 */
public class CommonDataTask extends AsyncTask<String, Void, ContentListModel> {

	private final Context context;
	private final Handler handler;

	public CommonDataTask(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected ContentListModel doInBackground(String... params) {
		try {
			// execute needs the page type as its first argument. Without it, params[0] throws
			// inside the try, and the result is what 0.
			return ServiceLogicUtil.getCommonData(params[0]);
		} catch (Exception e) {
			Log.e("CommonDataTask", "common data failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(ContentListModel result) {
		if (result != null && "0".equals(result.getTitle()) && result.getItems() != null) {
			handler.obtainMessage(1, result).sendToTarget();
		} else {
			handler.sendEmptyMessage(0);
		}
	}
}
