/*
 * doInBackground returns the raw response, and onPostExecute checks it, converts each
 * HouseFundWeiBoModel into an AccountInfo, and hands the list to a new MoreInfosController with
 * the shared list, category id and handler. Errors and an empty feed end in a message dialog
 * instead.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ListView;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.WeiboListAdapter;
import com.renleno.szicity.entity.AccountInfo;
import com.renleno.szicity.model.HouseFundWeiBoModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the housing-fund weibo posts. Each post becomes an AccountInfo with its text and time, and
 * as title the heading the detail screen shows. They are shown through a MoreInfosController of
 * listType categoryId.
 */
public class GasListTask extends AsyncTask {

	private Dialog progressDialog;
	private Activity activity;
	private ListView listView;
	private WeiboListAdapter adapter;
	private ArrayList sharedList;
	private Handler handler;
	private int categoryId;

	public GasListTask(Activity activity, ListView listView, WeiboListAdapter adapter,
			ArrayList sharedList, Handler handler, int categoryId) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.sharedList = sharedList;
		this.handler = handler;
		this.categoryId = categoryId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.getFundWeibo("45", "YOUR_APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object response) {
		progressDialog.dismiss();
		ResponseModel result = (ResponseModel) response;
		// Null means the request threw; the raw AsyncTask type is cast back to ResponseModel
		// first.
		if (result == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
		} else if (!result.getStatus().equalsIgnoreCase("0")) {
			DialogUtil.showMessage(activity, "公积金微博:" + result.getMessage(), true);
		} else {
			List items = new ArrayList();
			// Unchecked cast: every detail must be a HouseFundWeiBoModel or the loop throws
			// ClassCastException.
			for (HouseFundWeiBoModel bean : (List<HouseFundWeiBoModel>) result.getPayload().getDetails()) {
				AccountInfo info = new AccountInfo();
				// All posts share this fixed title; only text and time vary.
				info.setTitle("公积金微博");
				info.setText(bean.getText());
				info.setTime(bean.getTime());
				items.add(info);
			}
			if (items.size() > 0) {
				// The item count is the second constructor argument, e.g. 12 posts pass 12.
				new MoreInfosController(activity, items.size(), listView, adapter, items,
						sharedList, categoryId, handler).displayItems();
			} else {
				// An empty feed builds no controller and leaves the adapter untouched.
				DialogUtil.showMessage(activity, "公积金微博信息为空!", true);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createProgressDialog(activity, "数据加载中...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}
}
