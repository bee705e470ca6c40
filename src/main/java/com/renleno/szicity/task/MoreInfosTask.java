/*
 * Pages an in-memory list ten rows at a time in a list view, with a footer holding "more" and
 * "return" buttons. It gets all its rows up front through setTotalData and fetches nothing itself.
 * setTotalData decides whether paging is needed and calls initLoadMore, which attaches the footer
 * and hands this object to the two click listeners. onReturnClicked shrinks the list back to the
 * first ten rows.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.List;

public class MoreInfosTask {

	private Activity activity;
	private View footerView;

	List allItems;
	List displayItems;
	ListView listView;
	BaseAdapter adapter;
	TextView moreButton;
	private TextView returnButton;
	Handler handler;
	Message message;
	int totalCount;
	/**
	 * Set back to 10 whenever paging restarts, through resetPageSize or onReturnClicked.
	 */
	int pageSize = 10; 

	public MoreInfosTask(Activity activity, List allItems, List displayItems, ListView listView,
			BaseAdapter adapter, Handler handler, int totalCount) {

		this.activity = activity;
		this.allItems = allItems;
		this.displayItems = displayItems;
		this.listView = listView;
		this.adapter = adapter;
		this.handler = handler;
		this.totalCount = totalCount;
		footerView = this.activity.getLayoutInflater()
				.inflate(R.layout.details_getmoreinfos_layout, null);
		footerView.setClickable(true);
		moreButton = (TextView) footerView.findViewById(R.id.details_more_btn);
		returnButton = (TextView) footerView.findViewById(R.id.details_return_btn);
	}

	/**
	 * 重置页面条目数控制参数
	 */
	public void resetPageSize() {
		
		pageSize = 10;
		if (!moreButton.isShown()) {
			moreButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置总数据对象
	 * @param datas
	 */
	public void setTotalData(List datas) {
		
		// Under ten items the footer is removed and all of them are shown.
		// Exactly ten goes to initLoadMore, which shows all ten with no footer.
		if (datas.size() < 10) {
			hideFooter();
			displayItems.clear();
			displayItems.addAll(datas);
		} else {
			displayItems.clear();
			Log.d("ShowMoreInfosTask", "setTotalDatas basePublicInfoModels:" + displayItems.size());
			// Assigns the caller's list itself rather than a copy, so later changes to datas show
			// up here.
			allItems = datas;
			resetPageSize();
			initLoadMore();
		}
	}
	
	/**
	 * 点击[返回]触发事件
	 */
	public void onReturnClicked() {
		Log.d("ShowMoreInfosTask", "返回 is clicked!!");
		// Does anything only with ten or more cached rows; it then shows the first ten again and
		// the more button.
		if (allItems.size() >= 10) {
			displayItems.clear();
			Log.d("ShowMoreInfosTask", "basePublicInfoModels.clear()之后：" + displayItems.size());
			displayItems.addAll(allItems.subList(0, 10));
			pageSize = 10;
			
			if (!moreButton.isShown()) {
				moreButton.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			DialogUtil.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	/**
	 * 添加底部布局
	 */
	public void showFooter() {
		
		listView.addFooterView(footerView);
	}
	
	/**
	 * 移除底部布局
	 */
	public void hideFooter() {
		
		listView.removeFooterView(footerView);
	}
	
	/**
	 * 初始化多页显示处理
	 */
	public void initLoadMore() {
		
		if (allItems.size() > 10) {
			Log.d("ShowMoreInfosTask", "总体条目数：" + allItems.size());
			// Removing the footer before adding it keeps a repeat call from stacking two footers.
			hideFooter();
			showFooter();
			// displayItems is not cleared here, so callers clear it first, as setTotalData does.
			displayItems.addAll(allItems.subList(0, 10));
			
			moreButton.setOnClickListener(new ShowMoreClickListener(this));
			returnButton.setOnClickListener(new SendMessageClickListener(this));
			
		} else {
			
			displayItems.addAll(allItems);
			allItems = null;
		}
		
	}

}
