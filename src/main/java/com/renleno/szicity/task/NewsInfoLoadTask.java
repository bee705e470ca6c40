/*
 * Loads social insurance news entries in the background and presents them in a list. onPreExecute
 * shows a loading dialog, doInBackground runs fetchData, and onPostExecute hands the reply to
 * handleResult. That method closes the dialog, checks the status and record list, and appends each
 * entry's title and content to the application-wide news list. When records arrive it posts a
 * MoreInfosTask over that list to the caller's Handler and sets the adapter on the ListView.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.InfoListAdapter;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.model.TitleAndTimeAndContentModel;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 
 * 功能:获取社保新闻信息并解析
 * 
 */
public class NewsInfoLoadTask extends AsyncTask {

	private ArrayList resultList;

	private Activity activity;
	private Handler handler;
	private Dialog progressDialog;
	/**
	 * Refers to the shared SzicityApplication.newsInfoList; this task never clears it, so each
	 * successful run appends after existing entries.
	 */
	private List infoList = SzicityApplication.newsInfoList;
	private Message message;
	private ListView listView;
	private InfoListAdapter adapter;
	private int listType;

	/**
	 * The adapter must be an InfoListAdapter, otherwise the cast throws ClassCastException; the
	 * Message built here is sent once after a successful load.
	 */
	public NewsInfoLoadTask(Activity context, ListView listView,
			BaseAdapter adapter, ArrayList item, Handler handler,
			int type) {
		this.activity = context;
		this.listView = listView;
		this.adapter = (InfoListAdapter) adapter;
		this.resultList = item;
		this.handler = handler;
		this.listType=type;
		message = new Message();
	}

	/**
	 * Parameters are not used; each caught exception is printed and leaves the result null, which
	 * handleResult shows as a query error.
	 */
	protected StatusDetailModel fetchData(Object... params) {

		StatusDetailModel result = null;
		try {
		result=ServiceLogicUtil.queryNews();//查询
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
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchData(params);
	}

	@Override
	protected void onPostExecute(Object resultItem) {
		this.handleResult((StatusDetailModel) resultItem);
	}

	protected void handleResult(StatusDetailModel result) {

		// Dismissed before any branch, so the dialog closes on every outcome; this needs
		// onPreExecute to have run first.
		progressDialog.dismiss();// 关闭进度条对话框

		if (result != null) {
			// Logs the full reply via toString whether or not the status is a success.
			Log.d("GetSocialInsuranceNewsListTask", "社保新闻查询结果："
					+ result.toString());
			if (result.getDetail() != null) {
				// Anything but status "0" stops here; status "3", for example, shows "新闻动态:" plus
				// the server message and adds no entries.
				if (!result.getStatus().equalsIgnoreCase("0")) {
					
					DialogUtil.showMessage(activity, "新闻动态:"+result.getMessage()
							, true);
					return;
				} else {

					// Null or empty records show the empty notice and return, so no MoreInfosTask
					// is posted.
					if (result.getDetail().getMedicalRecords() != null
							&& result.getDetail().getMedicalRecords().size() > 0) {
						ArrayList list = (ArrayList) result.getDetail().getMedicalRecords();
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							TitleAndTimeAndContentModel temp = (TitleAndTimeAndContentModel) iterator
									.next();
							// Title and content are copied from each record; five records append
							// five ItemInfo entries.
							ItemInfo tempItem = new ItemInfo();
							tempItem.setContent(temp.getContent());
							tempItem.setTitle(temp.getTitle());
							infoList.add(tempItem);
						}
					} else {
						DialogUtil.showMessage(activity, "社保新闻信息为空!", true);
						super.onPostExecute(result);
						return;
					}

				}
			} else {
				// A reply without detail returns with no dialog and no Handler message.
				return;
			}
		} else {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
			return;
		}

		// The task is prepared with initLoadMore before it is posted to the Handler under what
		// code 47.
		MoreInfosTask listTask = new MoreInfosTask(activity, infoList,
				resultList, listView, adapter, handler,listType);
		listTask.initLoadMore();
		message.what = 47;
		message.obj = listTask;
		handler.sendMessage(message);
		// Released once sent so this task stops referring to the handed-over Message.
		message = null;
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		DialogUtil.adjustListView(listView);
		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() {

		// Shown on the UI thread before doInBackground, covering the whole query.
		progressDialog = DialogUtil.createLoadingDialog(activity, "数据加载中...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}

}
