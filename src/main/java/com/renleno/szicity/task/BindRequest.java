/*
 * Background loader for social-insurance category records. onPreExecute shows a loading dialog,
 * doInBackground fetches the categories, and onPostExecute turns each record list into ItemInfo
 * rows. Every row goes into one category list and also into SzicityApplication.insuranceCacheList,
 * which backs a MoreInfosTask that pages the rows into displayList. That task is posted to the
 * caller's handler with what 95 before the list view is refreshed.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.model.StatusDetailModel;
import com.renleno.szicity.model.TitleAndTimeAndContentModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社保基金分类信息（养老、医疗、失业、工伤、生育）：按分类填入各列表，全部条目分页显示
 */
public class BindRequest extends AsyncTask<Object, Void, StatusDetailModel> {

	private Activity activity;
	private ListView listView;
	private BaseAdapter adapter;
	private ArrayList displayList;
	private ArrayList medicalList;
	private ArrayList unemploymentList;
	private ArrayList injuryList;
	private ArrayList maternityList;
	private ArrayList pensionList;
	private Handler handler;
	/**
	 * Passed unchanged to MoreInfosTask.
	 */
	private int type;
	private Dialog progressDialog;

	public BindRequest(Activity activity, ListView listView, BaseAdapter adapter,
			ArrayList displayList, ArrayList medicalList, ArrayList unemploymentList,
			ArrayList injuryList, ArrayList maternityList, ArrayList pensionList, Handler handler,
			int type) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.displayList = displayList;
		this.medicalList = medicalList;
		this.unemploymentList = unemploymentList;
		this.injuryList = injuryList;
		this.maternityList = maternityList;
		this.pensionList = pensionList;
		this.handler = handler;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = DialogUtil.createLoadingDialog(activity, "数据加载中...");
		progressDialog.show();
	}

	@Override
	protected StatusDetailModel doInBackground(Object... params) {
		try {
			// Any exception becomes a null result, which onPostExecute reports as a query error.
			return ServiceLogicUtil.queryInsuranceCategories();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(StatusDetailModel result) {
		progressDialog.dismiss();
		// A missing detail is handled like a failed request; the status check comes after this, so
		// result is non-null there.
		if (result == null || result.getDetail() == null) {
			DialogUtil.showMessage(activity, "对不起查询时出错", true);
			return;
		}
		if (!result.getStatus().equalsIgnoreCase("0")) {
			DialogUtil.showMessage(activity, "社保基金:" + result.getMessage(), true);
			return;
		}
		// The application-wide list is only appended to here, never cleared by this task, so rows
		// accumulate across runs.
		ArrayList fullList = SzicityApplication.insuranceCacheList;
		// Each call adds one record list to a category list and to the full list, in this call
		// order; a null record list adds nothing.
		addItems(result.getDetail().getChildRecords(), pensionList, fullList);
		addItems(result.getDetail().getHousingFundRecords(), medicalList, fullList);
		addItems(result.getDetail().getUnemploymentRecords(), unemploymentList, fullList);
		addItems(result.getDetail().getInjuryRecords(), injuryList, fullList);
		addItems(result.getDetail().getMaternityRecords(), maternityList, fullList);

		// The pager reads every category's rows through fullList and fills displayList, the list
		// the adapter shows.
		MoreInfosTask listTask = new MoreInfosTask(activity, fullList, displayList, listView,
				adapter, handler, type);
		listTask.initLoadMore();
		// The handler receives the pager object itself under what 95.
		Message message = new Message();
		message.what = 95;
		message.obj = listTask;
		handler.sendMessage(message);
		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);
		DialogUtil.adjustListView(listView);
	}

	// 每条记录：ItemInfo.title 为标题，ItemInfo.content 为内容
	private void addItems(List records, ArrayList categoryList, ArrayList fullList) {
		// A null list means the category is absent from the response; without this check the loop
		// would throw.
		if (records == null) {
			return;
		}
		for (Object record : records) {
			// Every element must be a TitleAndTimeAndContentModel; any other type throws
			// ClassCastException on the UI thread.
			TitleAndTimeAndContentModel model = (TitleAndTimeAndContentModel) record;
			ItemInfo item = new ItemInfo();
			item.setContent(model.getContent());
			item.setTitle(model.getTitle());
			categoryList.add(item);
			fullList.add(item);
		}
	}
}
