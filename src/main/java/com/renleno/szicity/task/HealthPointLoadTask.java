/*
 * Fetches community health point records for one region off the main thread and lists them.
 * onPreExecute opens a loading dialog, doInBackground runs fetchData, and onPostExecute hands the
 * reply to handleResult, which closes the dialog, checks the reply and copies each record into the
 * application-wide contact list. On success that list is wrapped in a MoreInfosTask, sent to the
 * caller's Handler, and the adapter is attached to the ListView.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.HealthPointAdapter;
import com.renleno.szicity.entity.ContactInfo;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.SheKangDianModel;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 
 * 功能: 获取街区社康点信息，包括服务热线 名称 地址等
 * 
 */
public class HealthPointLoadTask extends AsyncTask {

	private ArrayList resultList;

	private Activity activity;
	private Handler handler;
	private Dialog progressDialog;
	/**
	 * Refers to the shared SzicityApplication.shekangPointInfoList rather than a copy; this task
	 * only appends, so each successful run adds its records after any already there.
	 */
	private List infoList = SzicityApplication.shekangPointInfoList;
	private HealthPointAdapter adapter;
	private Message message;
	private ListView listView;
	private int listType;

	/**
	 * The adapter argument must be a HealthPointAdapter or the cast throws ClassCastException; the
	 * single Message built here is sent once at the end of handleResult.
	 */
	public HealthPointLoadTask(Activity context, ListView listView,
			BaseAdapter adapter, ArrayList item, Handler handler,
			int type) {
		this.activity = context;
		this.listView = listView;
		this.adapter = (HealthPointAdapter) adapter;
		this.resultList = item;
		this.handler = handler;
		this.listType=type;
		message = new Message();
	}

	/**
	 * params[0] must be the region String; a missing or non-String first parameter throws outside
	 * the catch list. Any caught exception is printed and yields null, which handleResult reports
	 * as a query error.
	 */
	protected StatusDetailModel fetchData(Object... params) {
		
		StatusDetailModel result = null;
		try {

			String region = (String) params[0];
			result = ServiceLogicUtil.queryHealthPoints(region);// 查询社康点信息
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

		// Runs before every branch, so the dialog from onPreExecute closes even on failure;
		// handleResult therefore relies on onPreExecute having created progressDialog.
		progressDialog.dismiss();// 关闭进度条对话框
		if (result != null) {
			if (result.getDetail() != null) {
				// Only status "0" is success; for example status "2" shows "社康点查询:" plus the
				// server message and leaves the list unchanged.
				if (!result.getStatus().equalsIgnoreCase("0")) {
					
					DialogUtil.showMessage(activity, "社康点查询:"+result.getMessage(), true);
					return;
				} else {

					// Each SheKangDianModel becomes a ContactInfo carrying address, name and
					// phone; three records add three contacts to infoList.
					if (result.getDetail().getPensionRecords() != null
							&& result.getDetail().getPensionRecords().size() > 0) {
						ArrayList list = (ArrayList) result.getDetail().getPensionRecords();
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							SheKangDianModel temp = (SheKangDianModel) iterator
									.next();
							ContactInfo contact = new ContactInfo();
							contact.setAddress(temp.getAddress());
							contact.setName(temp.getName());
							contact.setPhone(temp.getPhone());
							infoList.add(contact);
						}
					} else {
						DialogUtil.showMessage(activity, "社保社康点信息为空!", true);
						super.onPostExecute(result);
						return;
					}

				}
			} else {
				// A reply with no detail ends here without any dialog and without notifying the
				// Handler.
				return;

			}
		} else{
			DialogUtil.showMessage(activity, "对不起查询时出错", true);
			return;
		}

		// Reached only after records were appended; initLoadMore is called before the task is
		// posted, so the Handler gets it already set up under what code 31.
		MoreInfosTask listTask = new MoreInfosTask(activity, infoList,
				resultList, listView, adapter, handler,listType);
		listTask.initLoadMore();
		message.what = 31;
		message.obj = listTask;
		handler.sendMessage(message);
		// Cleared once handed to the Handler so this task no longer touches that Message.
		message = null;
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		DialogUtil.adjustListView(listView);
		super.onPostExecute(result);

	}

	@Override
	protected void onPreExecute() {

		// Runs on the UI thread before doInBackground, so the dialog is showing while the query
		// runs.
		progressDialog = DialogUtil.createLoadingDialog(activity, "社康点数据加载中...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}

}
