/*
 * Each record becomes an ItemInfo with its title and content. Null responses, non-"0" statuses and
 * empty pages end in a message dialog and post nothing to the handler.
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
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.TitleAndContentModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of common-problem items, ten rows a page. A type of "1" builds a new
 * MoreInfosController (what 79); any other page hands its items to the handler to append (what 0).
 */
public class MedicalListTask extends AsyncTask {

	private Dialog progressDialog;
	private int categoryId;// 标识是哪个栏目

	private Activity activity;
	private ListView listView;
	private InfoListAdapter adapter;

	/**
	 * Each task instance fills its own list, so a posted list holds only that page's items.
	 */
	private List items = new ArrayList<ItemInfo>();

	// 页码
	private String type;

	private List sharedList;// 共享列表
	private Handler handler;

	public MedicalListTask(Activity activity, ListView listView,
			InfoListAdapter adapter, List sharedList, Handler handler,
			int categoryId, String type) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.sharedList = sharedList;
		this.handler = handler;
		this.categoryId = categoryId;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			return ServiceLogicUtil.getFundProblems("45", "YOUR_APP_KEY", type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object response) {
		progressDialog.dismiss();
		ResponseModel result = (ResponseModel) response;
		if (result == null) {
			DialogUtil.showMessage(activity, "对不起,查询时出错", true);
		} else if (!result.getStatus().equalsIgnoreCase("0")) {
			DialogUtil.showMessage(activity, "常见问题列表:" + result.getMessage(), true);
		} else {
			// The payload's message field carries the total page count as text, e.g. "5" gives 5;
			// only the first-page branch uses it.
			int totalPage = Integer.parseInt(result.getPayload().getMessage());
			List records = result.getPayload().getRecords();
			// An empty page shows the empty-info dialog and posts nothing, on later pages too.
			if (records.size() > 0) {
				for (TitleAndContentModel bean : (ArrayList<TitleAndContentModel>) records) {
					ItemInfo item = new ItemInfo();
					item.setContent(bean.getContent());
					item.setTitle(bean.getTitle());
					items.add(item);
				}

				Message message = new Message();
				// The page string is compared exactly, so "01" would take the append branch.
				if (type.equals("1")) {// 当请求的第一页数据时
					MoreInfosController info = new MoreInfosController(activity, totalPage,
							listView, adapter, items, sharedList, categoryId, handler);
					// The first page is displayed here on the UI thread before the handler
					// receives the controller.
					info.displayItems();
					message.what = 79;
					message.obj = info;
				} else {// 追加数据
					message.what = 0;
					// The receiver gets a List of ItemInfo for this page only.
					message.obj = items;
				}
				handler.sendMessage(message);
			} else {
				DialogUtil.showMessage(activity, "公积金常见问题信息为空!", true);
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
