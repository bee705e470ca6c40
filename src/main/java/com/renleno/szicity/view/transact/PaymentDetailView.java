/*
 * A custom LinearLayout that inflates a layout with an expandable list, three tab buttons and a
 * progress bar. The constructor binds the views first, then creates three PaymentDetailAdapter
 * instances with only the first attached, then paints tab 0 as selected. All three buttons share
 * one TabClickListener that is built with this view. requestData reads the stored credentials and
 * starts at most one WelfareLoadTask at a time, using the requesting flag and the task's cancelled
 * state as the guard.
 */
package com.renleno.szicity.view.transact;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.PaymentDetailAdapter;
import com.renleno.szicity.util.PreferenceStore;

/**
 * Three year tabs, each with its own adapter swapped into one list. Data comes from
 * WelfareLoadTask.
 */
public class PaymentDetailView extends LinearLayout {
	/**
	 * Package-visible fields, so code in this package outside the class, such as the listener and
	 * the load task, can reach the list, the buttons, the adapters and the progress bar.
	 */
	ExpandableListView listView;
	Button firstTabButton, secondTabButton, thirdTabButton;// 列表界面上方的年份选择button
	PaymentDetailAdapter firstAdapter, secondAdapter, thirdAdapter;
	ProgressBar progressBar;
	/**
	 * -1 means no tab has been painted yet. That is why the constructor's selectTab(0) is never
	 * skipped as a re-selection.
	 */
	private int selectedTab = -1;
	WelfareLoadTask loadTask;
	/**
	 * requestData sets this to true after starting a task and starts nothing new while it stays
	 * true.
	 */
	boolean requesting = false;
	private boolean ready = false;
	Context context;
	private LayoutInflater inflater;

	public PaymentDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Inflating with this view as the root attaches the layout's children here. That must
		// happen before bindViews, whose findViewById calls would otherwise return null.
		inflater.inflate(R.layout.view_transact_detail_4, this);

		// tabClickListener is a field initializer, which runs before this body, so it is set when
		// bindViews attaches it.
		bindViews();
		// setupAdapters calls setAdapter on listView, so it has to run after bindViews has
		// assigned that field.
		setupAdapters();
		selectDefaultTab();
	}

	// 选择页面上方年份按钮
	void selectTab(int tabIndex) {
		// Re-selecting the current tab does nothing. selectedTab starts at -1, so the first
		// selectTab(0) always paints. An index outside 0–2 is stored but changes no background.
		if (selectedTab != tabIndex) {
			selectedTab = tabIndex;
			switch (selectedTab) {
			case 0:
				firstTabButton.setBackgroundResource(R.drawable.year_bg_ture);
				secondTabButton.setBackgroundResource(R.drawable.year_bg_false);
				thirdTabButton.setBackgroundResource(R.drawable.year_bg_false);

				break;
			case 1:
				firstTabButton.setBackgroundResource(R.drawable.year_bg_false);
				secondTabButton.setBackgroundResource(R.drawable.year_bg_ture);
				thirdTabButton.setBackgroundResource(R.drawable.year_bg_false);

				break;
			case 2:
				firstTabButton.setBackgroundResource(R.drawable.year_bg_false);
				secondTabButton.setBackgroundResource(R.drawable.year_bg_false);
				thirdTabButton.setBackgroundResource(R.drawable.year_bg_ture);

				break;
			}
		}
	}

	/**
	 * One listener instance serves all three year buttons. It gets this view so it can reach the
	 * package-visible fields and selectTab.
	 */
	private OnClickListener tabClickListener = new TabClickListener(this);

	void showToast(String message) {
		// The toast uses the constructor's context and always uses the short duration.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	private void bindViews() {
		listView = (ExpandableListView) findViewById(R.id.expandablelistview_transact_detail_4);
		firstTabButton = (Button) findViewById(R.id.transact_above_button1);
		secondTabButton = (Button) findViewById(R.id.transact_above_button2);
		thirdTabButton = (Button) findViewById(R.id.transact_above_button3);
		progressBar = (ProgressBar) findViewById(R.id.transact_progressbar_4);
		firstTabButton.setOnClickListener(tabClickListener);
		secondTabButton.setOnClickListener(tabClickListener);
		thirdTabButton.setOnClickListener(tabClickListener);

		// A null group indicator removes the expand arrow. The list is also made non-focusable and
		// non-clickable, so it only displays rows.
		listView.setGroupIndicator(null);
		listView.setHeaderDividersEnabled(false);
		listView.setFocusable(false);
		listView.setClickable(false);
	}

	private void setupAdapters() {
		firstAdapter = new PaymentDetailAdapter(context);
		// The first adapter is attached at start to match default tab 0.
		listView.setAdapter(firstAdapter);
		secondAdapter = new PaymentDetailAdapter(context);
		thirdAdapter = new PaymentDetailAdapter(context);
	}

	private void selectDefaultTab() {
		selectTab(0);
	}

	// Starts loading with the stored credentials unless a request is already running
	public void requestData() {
		// The store is read on every call, even when a request is already running and nothing is
		// started.
		PreferenceStore ps = PreferenceStore.init(context);
		// A new task starts only while requesting is false, and only if there is no task yet or
		// the previous one was cancelled. A task that finished without being cancelled is not
		// replaced here.
		if (!requesting) {
			if (loadTask == null) {
				loadTask = new WelfareLoadTask(this);
				// The task's three parameters are passed in this order: identity id, password,
				// phone number. They are read under the keys exactly as written.
				loadTask.execute(ps.getString("identiny_id"),
						ps.getString("password"), ps.getString("phone_number"));
				// The flag is set only after execute has been called. A second requestData call
				// from this point on does nothing.
				requesting = true;
				Log.i("startRequestData", "-----------------------xxxxxxxxxxxxxxxxxxx");
			} else {
				if (loadTask.isCancelled()) {
					loadTask = new WelfareLoadTask(this);
					loadTask.execute(ps.getString("identiny_id"),
							ps.getString("password"), ps.getString("phone_number"));
					requesting = true;
					Log.i("startRequestData", "---------------66666666--------xxxxxxxxxxxxxxxxxxx");
				}
			}
		}
	}

}
