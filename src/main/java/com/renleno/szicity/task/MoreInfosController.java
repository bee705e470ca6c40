/*
 * Pages a list view in steps of ten rows, behind a footer with "more" and "return" buttons. The
 * constructor inflates the footer and picks allItems, a static list on SzicityApplication chosen
 * by listType, so controllers of the same type page from the same cache. displayItems shows the
 * first batch. When rowCount exceeds ten it also attaches the footer and its two listeners, which
 * work directly on this object's package-private fields.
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
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.List;

public class MoreInfosController
{
	 int rowCount;
	 int pageIndex;
	 int pageRowCount;
	 int listType;
	 String pageText;
	 String numberText;
	 String logTag = "ShowMoreInfosForAll";
	 Activity activity;
	 BaseAdapter adapter;
	 private List sourceItems;
	 List visibleItems;
	 List allItems;
	 ListView listView;
	 Message message;
	 Handler actionHandler;
	 /**
	  * Receives the pages fetched by the list tasks that the more button starts.
	  */
	 Handler moreInfosHandler = new MoreInfosHandler(this);
	private View footerView;
	TextView moreButton;
	private TextView returnButton;
	public MoreInfosController(Activity activity, int rowCount, ListView listView,
			BaseAdapter adapter, List sourceItems, List visbleItems, int listType, Handler actionHandler)
	{
		this.activity = activity;
		this.rowCount = rowCount;
		this.listView = listView;
		this.adapter = adapter;
		this.sourceItems = sourceItems;
		this.visibleItems = visbleItems;
		this.listType = listType;
		this.actionHandler = actionHandler;
		footerView = this.activity.getLayoutInflater()
				.inflate(R.layout.details_getmoreinfos_layout, null);
		footerView.setClickable(true);
		moreButton = (TextView) footerView.findViewById(R.id.details_more_btn);
		returnButton = (TextView) footerView.findViewById(R.id.details_return_btn);
		selectDataSource();
	}
	
	/**
	 * Does anything only when rowCount exceeds ten, and then expects allItems to hold at least ten
	 * rows. It shows those ten and shows the more button again.
	 */
	public void resetToFirstPage()
	{
		if(rowCount > 10)
		{
			visibleItems.clear();
			visibleItems.addAll(allItems.subList(0, 10));
			if(!moreButton.isShown())
			{
				moreButton.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			DialogUtil.setListViewHeightBasedOnChildren(listView);
		}
	}
	
	/**
	 * 根据列表类型，初始化抽象数据的引用
	 */
	public final void selectDataSource()
	{
		// Type 5 maps to a list here but has no fetch case in MoreButtonListener. Any other value
		// leaves allItems null.
		switch(listType)
		{
		case 1:
			this.allItems = SzicityApplication.fundLawInfoAllItems;
			break;
		case 2:
			this.allItems = SzicityApplication.fundNewsAllItems;
			break;
		case 3:
			this.allItems = SzicityApplication.fundNoticeAllItems;
			break;
		case 4:
			this.allItems = SzicityApplication.fundProblemAllItems;
			break;
		case 5:
			this.allItems = SzicityApplication.fundWeiboAllItems;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 显示抽象列表的数据项目，并根据总的项目数决定是否加载全部按钮
	 */
	public void displayItems()
	{
		Log.d(logTag, "mRowCount:" + rowCount);
		// Ten rows or fewer need no paging: the source rows are shown, no footer is added, and the
		// shared cache is left alone.
		if(rowCount <= 10)
		{
			visibleItems.addAll(sourceItems);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			DialogUtil.setListViewHeightBasedOnChildren(listView);
		}else{
			// Removing the footer before adding it keeps it from being attached twice if
			// displayItems runs again.
			listView.removeFooterView(footerView);
			listView.addFooterView(footerView);
			visibleItems.addAll(sourceItems);
			// The first batch is also copied into the shared cache, so the more button can page
			// from it.
			allItems.addAll(sourceItems);
			adapter.notifyDataSetChanged();
			listView.setAdapter(adapter);
			DialogUtil.setListViewHeightBasedOnChildren(listView);
			moreButton.setOnClickListener(new MoreButtonListener(this));
			returnButton.setOnClickListener(new ReturnButtonListener(this));
		}
	}
}
