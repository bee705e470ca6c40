/*
 * Posts share content for a user to the sharing service with fixed extra arguments "1" and "2",
 * and shows a progress dialog meanwhile. The reply's title field serves as the result code, and a
 * title of "0" forwards the whole model to the caller's handler as msg.obj. A null reply shows a
 * retry message. A non-null reply with any other title only closes the dialog.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.R;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ArticleListModel;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class ShareInfoTask extends AsyncTask<Object, Object, ArticleListModel> {

	private Activity activity;

	private Dialog progressDialog;

	private String userId;
	private String shareContent;
	private Handler handler;

	public ShareInfoTask(String userId, String shareContent, Handler handler, Activity activity) {

		this.userId = userId;
		this.shareContent = shareContent;
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Worker-thread call. Each caught exception is printed and the method returns null.
	 */
	protected ArticleListModel queryShareInfo(Object... params) {
		
		ArticleListModel resultModel = null;
		try {
			resultModel = ServiceLogicUtil.getGasShare("YOUR_APP_ID", "YOUR_APP_KEY", userId, shareContent, "1", "2");

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultModel;
	}

	protected void handleShareResult(ArticleListModel resultModel) {

		progressDialog.dismiss();
		if(resultModel != null){
			String resultCode = resultModel.getTitle();
			if((resultCode != null) && "0".equals(resultCode)){ // 成功
				// what keeps its default of 0, so the handler receives only the model in obj to go
				// on.
				Message msg = new Message();
				msg.obj = resultModel;
				handler.sendMessage(msg);
			}
		}else{
			DialogUtil.showMessage(activity, "服务器异常，请重试！", false);
		}
		// Called on both branches, after any handler message has been sent.
		super.onPostExecute(resultModel);
	}

	@Override
	protected ArticleListModel doInBackground(Object... params) {
		return queryShareInfo(params);
	}

	@Override
	protected void onPostExecute(ArticleListModel resultModel) {
		this.handleShareResult(resultModel);
	}

	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog(activity, "分享中,请稍等...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}
}
