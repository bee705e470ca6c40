/*
 * Inflates its own layout and turns a list of InsuranceInfo records into the two parallel lists an
 * expandable list adapter needs. Each record becomes one group titled by its date, with a five-row
 * child list. setData rebuilds both lists, hands them to the adapter and then expands at most the
 * first group. getCount and expandGroups read back through the adapter. The list is made
 * non-focusable and non-clickable, and the progress bar is exposed so callers can show loading.
 */
package com.renleno.szicity.view.transact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.TransactDetailAdapter;
import com.renleno.szicity.util.DateFormatter;
import com.renleno.szicity.view.insurance.InsuranceInfo;
import com.renleno.szicity.view.insurance.StringPair;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Lists insurance records as one group per record, titled by its date, each with five detail rows.
 */
public class MedicalExpenseView extends LinearLayout {
	private ExpandableListView listView;
	private ProgressBar progressBar;
	private TransactDetailAdapter adapter;
	private boolean loaded = true;
	private Context context;
	private LayoutInflater inflater;

	
	public MedicalExpenseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_transact_detail_3, this);

		// Views must be bound first, because setupAdapter attaches the adapter to listView.
		bindViews();
		setupAdapter();
	}

	private void bindViews() {
		listView = (ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_3);
		// A null group indicator removes the default expand arrow, and setupAdapter turns on the
		// adapter's own indicator instead.
		listView.setGroupIndicator(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFocusable(false);
		listView.setClickable(false);
		progressBar = (ProgressBar) findViewById(R.id.transact_progressbar_3);

	}

	private void setupAdapter() {
		adapter = new TransactDetailAdapter(context);
		adapter.setIndicatorVisible(true);
		listView.setAdapter(adapter);
	}

	// Expands at most the first group
	public void expandGroups() {
		int n;
		int groupCount = getCount();
		// For example, 5 groups expands only group 0, 1 group expands group 0, and 0 groups
		// expands none.
		if (groupCount >= 2) {
			n = 1;
		} else {
			n = groupCount;
		}
		for (int i = 0; i < n; i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * A null list leaves the current content as it is. Otherwise groups and children are replaced
	 * wholesale, and every item must be an InsuranceInfo or the cast throws.
	 */
	public void setData(ArrayList data) {
		if (data != null) {
			ArrayList groups = new ArrayList();
			ArrayList children = null;
			ListIterator iterator = data.listIterator();
			ArrayList childLists = new ArrayList();
			InsuranceInfo sourceItem;
			StringPair groupItem;
			StringPair item;
			while (iterator.hasNext()) {
				// 解析每一项具体数据
				groupItem = new StringPair();
				sourceItem = (InsuranceInfo) iterator.next();
				if (!TextUtils.isEmpty(sourceItem.date)) {
					// The date is rewritten on the caller's object, so passing the same list again
					// hands already formatted dates to formatDateTime. Empty or null dates are
					// kept as they are.
					sourceItem.date = DateFormatter.formatDateTime(sourceItem.date);
				}
				// A null or empty date gives a group whose title is that same null or empty value.
				groupItem.key = sourceItem.date;
				groups.add(groupItem);
				// 解析项所包含的具体内容
				children = new ArrayList();
				// Each row is a fresh StringPair. Reusing one object would make all five rows show
				// the last value written.
				item = new StringPair();
				// Row order is fixed: category, institution, personal part, pooled part, total
				// cost.
				item.key = "类别：";
				item.value = sourceItem.category;
				children.add(item);
				item = new StringPair();
				item.key = "机构名称：";
				item.value = sourceItem.institutionName;
				children.add(item);
				item = new StringPair();
				item.key = "个人部分：";
				item.value = sourceItem.personalAmount;
				children.add(item);
				item = new StringPair();
				item.key = "统筹部分：";
				item.value = sourceItem.pooledAmount;
				children.add(item);
				item = new StringPair();
				item.key = "总费用：";
				item.value = sourceItem.totalCost;
				children.add(item);
				// childLists.get(i) belongs to groups.get(i), and the two lists grow together.
				childLists.add(children);
			}// end while
			// Both lists replace the adapter's content. An empty data list leaves zero groups, so
			// nothing is expanded.
			adapter.setGroups(groups);
			adapter.setChildren(childLists);
			// Runs after the adapter update so getCount sees the new groups.
			expandGroups();

		}// end if (data != null)
	}

	public int getCount() {
		// Counts groups, that is records, not child rows. For example, 3 records give 3 even
		// though they hold 15 rows.
		return adapter.getGroupCount();
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBarVisible(boolean b) {
		if (b) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the bar's space so the layout does not shift.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
