/*
 * A custom LinearLayout that shows a read-only expandable list of personal, social-security-card
 * and insurance details through a TransactDetailAdapter, plus a progress bar. The constructor
 * inflates the layout, binds the views, fills three groups with labelled rows whose values are
 * empty, and expands every group. A group click listener is then attached. setData later rebuilds
 * only the child rows from a PersonInfo, and it updates the noData flag. The progress bar is
 * exposed directly and through a show/hide helper.
 */
package com.renleno.szicity.view.transact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.TransactDetailAdapter;
import com.renleno.szicity.view.insurance.PersonInfo;
import com.renleno.szicity.view.insurance.StringPair;

import java.util.ArrayList;

/**
 * Shows personal, card and insurance details in three groups that stay expanded. Placeholder rows
 * with empty values show until setData is called.
 */
public class PersonInfoView extends LinearLayout {
	private ExpandableListView listView;
	private TransactDetailAdapter adapter;
	private ProgressBar progressBar;

	/**
	 * Starts true. It becomes false only when setData receives a non-null info, and it goes back
	 * to true when setData receives null.
	 */
	private volatile boolean noData = true;

	private Context context;

	public PersonInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this view as the root attaches the layout's children here, so bindViews
		// can find the list and the progress bar.
		LayoutInflater.from(context).inflate(R.layout.view_transact_detail_1,
				this);

		// Order matters: setupList and setupListeners both use listView, which bindViews assigns.
		bindViews();
		setupList();
		setupListeners();
	}

	private void bindViews() {
		listView = (ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_1);
		// A null group indicator hides the expand arrows. The list is also made non-focusable and
		// non-clickable, so it acts as a display only.
		listView.setGroupIndicator(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFocusable(false);
		listView.setClickable(false);
		progressBar = (ProgressBar) findViewById(R.id.transact_progressbar_1);
	}

	private void setupList() {
		adapter = new TransactDetailAdapter(context);
		// The adapter's own indicator is turned off as well, to match the hidden group indicator
		// above.
		adapter.setIndicatorVisible(false);
		listView.setAdapter(adapter);
		// Default groups must be set before the expand loop. With zero groups the loop expands
		// nothing.
		fillDefaultData();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	// 页面无数据时显示缺省用数据
	private void fillDefaultData() {
		// Each group is a StringPair whose key holds the title. Its value is left unset.
		ArrayList groups = new ArrayList();
		String[] groupText = new String[] { "个人信息", "社保卡信息", "参保信息" };
		for (int i = 0; i < groupText.length; i++) {
			StringPair groupData = new StringPair();
			groupData.key = groupText[i];
			groups.add(groupData);
		}
		// The groups are set before the children, so the child list at index i lines up with group
		// i.
		adapter.setGroups(groups);

		ArrayList children = new ArrayList();
		// Each entry is {label, value}. Block i belongs to groupText[i] and holds 4, 3 and 3 rows.
		String[][][] childTexts = new String[][][] {
				new String[][] { { "手机号码:  ", "" }, { "姓名:    ", "" },
						{ "性别:    ", "" }, { "户籍:    ", "" } },
				new String[][] { { "卡状态:   ", "" }, { "社保卡保障号: ", "" },
						{ "社保个人电脑号:", "" } },
				new String[][] { { "职工信息:   ", "" }, { "职工类别:  ", "" },
						{ "参保单位:  ", "" } } };

		for (int i = 0; i < childTexts.length; i++) {
			ArrayList groupChildren = new ArrayList();
			for (int j = 0; j < childTexts[i].length; j++) {
				StringPair childData = new StringPair();
				childData.key = childTexts[i][j][0];
				childData.value = childTexts[i][j][1];
				groupChildren.add(childData);
			}
			children.add(groupChildren);
		}
		// The children are a list of per-group lists. Index i holds the rows for group i, so the
		// counts are 4, 3 and 3.
		adapter.setChildren(children);
	}

	private void setupListeners() {
		// The listener gets this view. It replaces the list's default group-click handling, which
		// would otherwise collapse groups that setupList expanded.
		listView.setOnGroupClickListener(new ExpandGroupClickListener(this));
	}

	/**
	 * Replaces only the child rows. Group titles stay from fillDefaultData, so the three blocks
	 * must keep that order. A null info leaves the shown rows unchanged and only sets noData.
	 */
	public void setData(PersonInfo info) {
		// A fresh list is built on every call, so earlier rows are replaced rather than appended
		// to.
		ArrayList result = new ArrayList();
		if (info != null) {
			// The labels are written out again here instead of being taken from fillDefaultData. A
			// label change therefore has to be made in both places.
			String[][][] childTexts = new String[][][] {
					new String[][] { { "手机号码:  ", info.phoneNumber },
							{ "姓名:    ", info.name }, { "性别:    ", info.gender },
							{ "户籍:    ", info.householdRegistration } },
					new String[][] { { "卡状态:   ", info.cardStatus },
							{ "社保卡保障号:", info.cardNumber }, { "社保个人电脑号:", info.computerNumber } },
					new String[][] { { "职工信息:", info.employeeInfo },
							{ "职工类别:", info.employeeType }, { "参保单位:", info.employer } } };

			for (int i = 0; i < childTexts.length; i++) {
				ArrayList groupChildren = new ArrayList();
				for (int j = 0; j < childTexts[i].length; j++) {
					StringPair childData = new StringPair();
					childData.key = childTexts[i][j][0];
					childData.value = childTexts[i][j][1];
					groupChildren.add(childData);
				}
				result.add(groupChildren);

			}
			// The adapter receives the children only after all three blocks are built, so it never
			// shows a half-filled set.
			adapter.setChildren(result);
			noData = false;
		} else {
			noData = true;
		}
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBarVisible(boolean b) {
		// Hiding uses INVISIBLE rather than GONE, so the progress bar keeps its space in the
		// layout and the list does not shift.
		if (b) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
