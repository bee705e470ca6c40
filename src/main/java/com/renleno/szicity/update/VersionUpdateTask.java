/*
 * Runs the version check off the UI thread and reports the outcome either as a message dialog on
 * failure or as a Handler message to the caller. The loading dialog is shown only when showLoading
 * is set, but it is dismissed in every case, so a dialog must always be passed. The update notes
 * are written to the shared SzicityApplication field before the handler is notified.
 */
package com.renleno.szicity.update;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.HashMap;

/**
 * Asks the server whether a newer version than SzicityApplication.versionCode exists. A newer one:
 * its notes go to SzicityApplication.updateMessage and the handler gets what 0 with the download
 * address. Up to date: what 4.
 */
public class VersionUpdateTask extends AsyncTask<Void, Void, HashMap> {

	private final Context context;
	private final Handler handler;
	private final Dialog loadingDialog;
	private final boolean showLoading;

	public VersionUpdateTask(Context context, Handler handler, Dialog loadingDialog, boolean showLoading) {
		this.context = context;
		this.handler = handler;
		this.loadingDialog = loadingDialog;
		this.showLoading = showLoading;
	}

	@Override
	protected void onPreExecute() {
		if (showLoading) {
			loadingDialog.show();
		}
	}

	@Override
	protected HashMap doInBackground(Void... params) {
		try {
			// Any exception, including a network failure, is logged and turned into null, so
			// onPostExecute shows the failure message.
			return ServiceLogicUtil.checkVersion(SzicityApplication.versionCode);
		} catch (Exception e) {
			Log.e("VersionUpdateTask", "version check failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(HashMap result) {
		loadingDialog.dismiss();
		if (result == null) {
			DialogUtil.showMessage(context, "检查更新失败，请稍后再试", false);
		} else if ("1".equals(result.get("status"))) {
			// This is stored before the message is sent so the handler can read the notes when it
			// handles what 0.
			SzicityApplication.updateMessage = (String) result.get("message");
			handler.obtainMessage(0, result.get("validurl")).sendToTarget();
		} else {
			handler.sendEmptyMessage(4);
		}
	}
}
