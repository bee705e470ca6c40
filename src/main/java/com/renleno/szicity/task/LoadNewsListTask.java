/*
 * Loads one page of news items off the UI thread and hands them to the list screen. onPreExecute
 * shows a progress dialog, and doInBackground fetches the page through
 * ServiceLogicUtil.getFundNews using the type and query conditions. onPostExecute passes the
 * response to handleResult, which closes the dialog and copies each TitleAndContentModel record
 * into an ItemInfo. For the first page it builds a MoreInfosController; for later pages it posts
 * only the new items to the handler. A failed request reaches handleResult only as a null
 * response.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.InfoListAdapter;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.TitleAndContentModel;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class LoadNewsListTask extends AsyncTask {

	private Dialog progressDialog;
	private int categoryId;// 标识是哪个栏目

	private Activity activity;
	private ListView listView;
	private InfoListAdapter adapter;

	/**
	 * Filled only by handleResult. An AsyncTask instance runs once, so this list holds just the
	 * records of this one request.
	 */
	private List items = new ArrayList<ItemInfo>();

	// 查询条件
	private String type;
	private String query;

	private List sharedList;// 共享列表
	private Handler handler;
	private Message message;

	public LoadNewsListTask(Activity activity, ListView listView,
			InfoListAdapter adapter, List sharedList, Handler handler,
			int categoryId, String type, String query) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.sharedList = sharedList;
		this.handler = handler;
		this.categoryId = categoryId;
		this.type = type;
		this.query = query;
	}

	/**
	 * Any of the caught exceptions leaves response null, and handleResult reports that as a query
	 * error. Exceptions of other types are not caught here.
	 */
	protected ResponseModel queryData(Object... params) {
		ResponseModel response = null;
		try {
			response = ServiceLogicUtil.getFundNews("45",
					"YOUR_APP_KEY", type, query);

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

		return response;
	}

	/**
	 * Runs on the UI thread after doInBackground and relies on progressDialog having been created
	 * in onPreExecute. When the payload is null, only the dialog is closed and nothing else is
	 * shown.
	 */
	protected void handleResult(ResponseModel result) {
		progressDialog.dismiss();

		if (result == null) {
			DialogUtil.showMessage(activity,
					"对不起,查询时出错", true);
		} else {
			if (result.getPayload() != null) {

				// Any status other than "0" (case ignored) is shown with the server message, and
				// no items are built.
				if (!result.getStatus().equalsIgnoreCase("0")) {
					DialogUtil.showMessage(activity,
							"新闻动态列表:"
									+ result.getMessage(), true);

				} else {
					// The payload message carries the total page count as text. For example, "3"
					// gives totalPage 3 for the paging controller. It is parsed before the records
					// are checked.
					int totalPage = Integer.parseInt(result.getPayload()
							.getMessage());
					if (result.getPayload().getRecords() != null
							&& result.getPayload().getRecords().size() > 0) {
						for (TitleAndContentModel bean : (ArrayList<TitleAndContentModel>) result
								.getPayload().getRecords()) {
							ItemInfo item = new ItemInfo();
							item.setContent(bean.getContent());
							item.setTitle(bean.getTitle());

							items.add(item);
						}

						// A type of "1" marks the first page. A new MoreInfosController is built
						// over these items, shows them, and is then passed to the handler with
						// code 47 so it can take later pages.
						if (type.equals("1")) {// 当请求的第一页数据时
							MoreInfosController info = new MoreInfosController(
									activity, totalPage, listView, adapter,
									items, sharedList, categoryId, handler);

							// 开启视图显示数据
							info.displayItems();

							message = new Message();
							message.what = 47;
							message.obj = info;
							handler.sendMessage(message);
							// Cleared so that the task keeps no reference to a message the handler
							// now owns.
							message = null;
						} else {// 追加数据
							// 查询成功
							message = new Message();
							// Later pages send only the new items with code 0, for the receiver to
							// append.
							message.what = 0;
							message.obj = items;
							handler.sendMessage(message);
							message = null;
						}
					} else {
						DialogUtil.showMessage(activity,
								"公积金新闻动态信息为空!", true);
					}
					super.onPostExecute(result);
				}
			}
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryData(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((ResponseModel) result);
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread before doInBackground starts, so handleResult always has a
		// dialog to dismiss.
		progressDialog = DialogUtil.createProgressDialog(activity,
				"数据加载中...");
		progressDialog.getWindow().setWindowAnimations(
				R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}
}
