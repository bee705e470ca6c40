/*
 * Hosts five pages in a ViewPager that is kept in step with a RadioGroup of indicators. A
 * full-screen ad covers the pages, and AdImageTask fills it in the background. The activity
 * listens for pushed messages and connectivity changes for as long as it lives. Indicator checks
 * move the pager, and pager moves go to MainPageChangeListener. The receivers registered in
 * onCreate are removed in onDestroy, and the back key asks before the app exits.
 */
package com.renleno.szicity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renleno.szicity.adapter.FragmentArrayAdapter;
import com.renleno.szicity.jg.PushReceiver;
import com.renleno.szicity.net.AdImageTask;
import com.renleno.szicity.util.NetworkBroadcastReceiver;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.FullScreenAdView;
import com.renleno.szicity.view.SettingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、预约办理、信息查询、推荐应用和设置五个页面，启动时先显示全屏广告
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	FullScreenAdView adView;
	View swipeArea;
	int touchStartY;
	/**
	 * Raw list of the five RadioButtons in page order; an indicator's index in it is its page
	 * number.
	 */
	List indicators = new ArrayList();
	ViewPager viewPager;
	private MessageReceiver messageReceiver;
	private NetworkBroadcastReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		Fragment[] pages = { new HomeFragment(), OrderQueryFragment.newInstance(1),
				OrderQueryFragment.newInstance(2), OrderQueryFragment.newInstance(3), new SettingFragment() };
		viewPager = (ViewPager) findViewById(R.id.main_view_pager);
		// every page is kept, so a page chosen by its indicator is added before it becomes visible
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new FragmentArrayAdapter(getSupportFragmentManager(), pages));
		viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

		int[] ids = { R.id.main_tab_home, R.id.main_tab_order, R.id.main_tab_query, R.id.main_tab_recommend,
				R.id.main_tab_setting };
		for (int id : ids) {
			// The ids must stay in the same order as pages, because onCheckedChanged maps an
			// indicator to a page by its position.
			indicators.add((RadioButton) findViewById(id));
		}
		((RadioButton) indicators.get(0)).setChecked(true);
		((RadioGroup) findViewById(R.id.main_indicator_group)).setOnCheckedChangeListener(this);

		adView = (FullScreenAdView) findViewById(R.id.main_ad_view);
		swipeArea = findViewById(R.id.main_ad_swipe_area);
		swipeArea.setOnTouchListener(new SwipeTouchListener(this));
		adView.setTimeoutListener(new AdDismissListener(this));
		AdImageTask adTask = new AdImageTask();
		// The loaded image goes into the ad view and load results go to its loadHandler; the
		// second view is left null.
		adTask.setViews(adView.getImageView(), null, adView.loadHandler);
		adTask.setClickListener(new AdClickListener(this));
		adTask.execute();

		messageReceiver = new MessageReceiver(this);
		registerReceiver(messageReceiver, new IntentFilter(PushReceiver.MESSAGE_RECEIVED_ACTION));
		networkReceiver = new NetworkBroadcastReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int page = indicators.indexOf(findViewById(checkedId));
		// indexOf gives -1 for an id that is not an indicator, and checking the page already shown
		// causes no move; for example, checking main_tab_query gives page 2.
		if (page >= 0 && page != viewPager.getCurrentItem()) {
			viewPager.setCurrentItem(page);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so back never closes the activity directly; leaving
			// is up to the dialog.
			SessionUtils.createExitDialog(this).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Both receivers registered in onCreate are removed here; unregisterReceiver throws for a
		// receiver that is not registered.
		unregisterReceiver(messageReceiver);
		unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	/** The settings page of the pager. */
	public static class SettingFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Builds a new SettingView each time the fragment's view is created.
			return new SettingView(getActivity());
		}
	}
}
