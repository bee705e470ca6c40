/*
 * One fragment class serves three tabs: booking, queries and recommended apps. The tab is chosen
 * by the "type" argument set in newInstance. Content is built lazily the first time the fragment
 * becomes visible, via setUserVisibleHint. The type decides whether items go to a one-column list
 * or a two-column grid, and only the booking type also starts a one-time CommonDataTask answered
 * by RefreshHandler. Item clicks in either view go to GridItemClickListener.
 */
package com.renleno.szicity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.renleno.szicity.activity.order.BottledBookingGasActivity;
import com.renleno.szicity.activity.order.NanShanHuJiYuYueActivity;
import com.renleno.szicity.activity.order.PassportSignActivity;
import com.renleno.szicity.activity.order.SocialSecurityHallActivity;
import com.renleno.szicity.activity.query.CustomsClearanceActivity;
import com.renleno.szicity.activity.query.HelpfulPhoneCallActivity;
import com.renleno.szicity.activity.query.LiveBillActivity;
import com.renleno.szicity.activity.query.PhoneLotteryActivity;
import com.renleno.szicity.activity.query.TaxAssistantActivity;
import com.renleno.szicity.activity.recommend.RecommendActivity;
import com.renleno.szicity.activity.recommend.WebViewActivity;
import com.renleno.szicity.adapter.AppGridAdapter;
import com.renleno.szicity.entity.FragmentTab;
import com.renleno.szicity.net.CommonDataTask;
import com.renleno.szicity.view.listener.GridItemClickListener;

import java.util.ArrayList;

// 区分预约办理、信息查询和推荐应用的fragment
public class OrderQueryFragment extends Fragment {
	/**
	 * Values expected in the "type" argument. Any other value skips item building, so serviceItems
	 * keeps its prior value (null the first time) and the list view is shown.
	 */
	private static final int ORDER_PAY = 1;
	private static final int QUERY = 2;
	private static final int RECOMMEND = 3;
	private ListView listView;
	AppGridAdapter adapter;
	/**
	 * Set by loadBillTypes so its request is started at most once per instance.
	 */
	boolean queried;
	private GridView gridView;
	ArrayList serviceItems = null;

	/**
	 * Fragment arguments are kept across recreation, so the type survives when the system rebuilds
	 * the fragment.
	 */
	public static OrderQueryFragment newInstance(int index) {
		OrderQueryFragment fragment = new OrderQueryFragment();
		Bundle args = new Bundle();
		args.putInt("type", index);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The fragment must have been created through newInstance; otherwise getArguments() returns
	 * null and this throws.
	 */
	public int getType() {
		return getArguments().getInt("type");
	}

	private ArrayList buildCommonServices() {
		ArrayList l = new ArrayList();

		l.add(new FragmentTab(R.drawable.a_gas_order, getString(R.string.a_gas_order),
				"不必担心订气热线占线，一键订气！", "3", BottledBookingGasActivity.class));
		// SocialSecurityHallActivity is opened with SOCIALSECURITY_KEY 1 here and 2 from the query
		// tab, so one activity serves both entries.
		Bundle b = new Bundle();
		b.putInt("SOCIALSECURITY_KEY", 1);
		l.add(new FragmentTab(R.drawable.a_social_security_hall,
				getString(R.string.a_social_security_order), "无需排队，一键预约！", "2",
				SocialSecurityHallActivity.class, b));
		l.add(new FragmentTab(R.drawable.a_hongkong_macau_visa,
				getString(R.string.a_hongkong_macau_visa), "足不出户，轻松签注港澳通行证！",
				"4", PassportSignActivity.class));
		l.add(new FragmentTab(R.drawable.a_nanshan_hukou, getString(R.string.a_nanshan_hukou),
				"自主掌握时间，轻松办理户政业务！", "6", NanShanHuJiYuYueActivity.class));
		l.add(new FragmentTab(R.drawable.a_nanshan_inout_order,
				getString(R.string.a_nanshan_inout_order), "南山出入境预约", null, 6));

		return l;
	}

	private ArrayList buildQueryServices() {
		ArrayList l = new ArrayList();
		Bundle b = new Bundle();
		b.putInt("SOCIALSECURITY_KEY", 2);
		l.add(new FragmentTab(R.drawable.a_social_security_hall, getString(R.string.a_query_social_security), "随时随地，掌握您的社保！", "2", SocialSecurityHallActivity.class, b));
		l.add(new FragmentTab(R.drawable.a_query_housing_fund, getString(R.string.a_query_housing_fund), "随时随地，掌握您的公积金！", "1", 2));
		l.add(new FragmentTab(R.drawable.a_video_pass, getString(R.string.a_hongkong_pass), "通关视频实时看，无忧畅行！", "5", CustomsClearanceActivity.class));
		l.add(new FragmentTab(R.drawable.a_query_telephone_charge, getString(R.string.a_query_telephone_charge), "随时随地，掌握您的话费情况！", "7" ,1));
		l.add(new FragmentTab(R.drawable.touzhu, getString(R.string.numbile_title), "轻松投注，好运好找您！", "8", PhoneLotteryActivity.class));
		l.add(new FragmentTab(R.drawable.a_bill_query, getString(R.string.a_bill_query), "地税发票兑奖：无需手动输入，轻松兑奖！", "9", TaxAssistantActivity.class));
		// LiveBillActivity is reused for the power and gas entries, told apart by a string flag of
		// "1" or "2".
		Bundle b1 = new Bundle();
		b1.putString("flag", "1");
		l.add(new FragmentTab(R.drawable.a_sdq_dian_cha_xun, getString(R.string.sdq_dian_cha_xun), "随时随地，掌握您的电费情况！", "10", LiveBillActivity.class,b1));
		Bundle b2 = new Bundle();
		b2.putString("flag", "2");
		l.add(new FragmentTab(R.drawable.a_sdq_qi_cha_xun, getString(R.string.sdq_qi_cha_xun), "随时随地，掌握您的燃气费用情况！", "11", LiveBillActivity.class,b2));
		l.add(new FragmentTab(R.drawable.a_sdq_shui_cha_xun, getString(R.string.sdq_shui_cha_xun), "随时随地，掌握您的水费情况！", "12", 3));
		l.add(new FragmentTab(R.drawable.a_gaokao_query, getString(R.string.a_gaokao_query), "一键查询，轻松获取高考咨询！", null, WebViewActivity.class));
		l.add(new FragmentTab(R.drawable.a_bmrx_title, getString(R.string.bmrx_title), "便民热线，应有尽有！", "13", HelpfulPhoneCallActivity.class));
		return l;
	}

	private ArrayList buildRecommendServices() {
		ArrayList l = new ArrayList();
		// Indexes 0 to 6 are read, so recommend_name_array must hold at least seven names or this
		// throws ArrayIndexOutOfBoundsException.
		String[] recommendServices = getResources().getStringArray(
				R.array.recommend_name_array);
		l.add(new FragmentTab(R.drawable.a_shenzhen_police, recommendServices[0], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=81&recordid="));
		l.add(new FragmentTab(R.drawable.a_yidong_pindao, recommendServices[1], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=96&recordid="));
		l.add(new FragmentTab(R.drawable.a_yuyue_guahao, recommendServices[2], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=95&recordid="));
		l.add(new FragmentTab(R.drawable.a_school_communicate, recommendServices[3], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=153&recordid="));
		l.add(new FragmentTab(R.drawable.a_workmate_zone, recommendServices[4], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=155&recordid="));
		l.add(new FragmentTab(R.drawable.a_wireless_city, recommendServices[5], "",
				null,
				"http://wap.cityportal.example/cm/xiazai/downloadTouch/showdetail.action?id=148&recordid="));
		Bundle bvideo = new Bundle();
		// This flag is stored with putInt, unlike LiveBillActivity's string flag, so the receiver
		// must read it as an int.
		bvideo.putInt("flag", 0);
		l.add(
				new FragmentTab(R.drawable.ydzq,
						recommendServices[6], 
								"", 
								null, 
							RecommendActivity.class,
							bvideo
				)
			);
		
		return l;
	}

	/**
	 * Starts at one column with displayInGrid true, but only RECOMMEND keeps both grid settings.
	 * For example, type 2 gives one column, displayInGrid false and the list view, while type 3
	 * gives two columns and the grid.
	 */
	private void setupContent() {
		int gridColumns = 1;
		boolean displayInGrid = true;
		switch (getType()) {
		case ORDER_PAY:
			// Only the booking type starts the bill-type request; the guard in loadBillTypes keeps
			// it from repeating.
			loadBillTypes();
			serviceItems = buildCommonServices();
			displayInGrid = false;
			break;
		case QUERY:
			serviceItems =  buildQueryServices();
			displayInGrid = false;
			break;
		case RECOMMEND:
			gridColumns = 2;
			serviceItems = buildRecommendServices();
			break;
		default:
			displayInGrid = false;
			break;
		}
		adapter = new AppGridAdapter(getActivity(), gridColumns);
		adapter.setDisplayInGrid(displayInGrid);
		adapter.setItems(serviceItems);
		GridItemClickListener gl = new GridItemClickListener(getActivity(), adapter);
		// The column count alone picks the view, so RECOMMEND is the only type that lands in the
		// GridView.
		if (gridColumns == 2) {
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			gridView.setAdapter(adapter); 
			gridView.setOnItemClickListener(gl);
		} else {
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(gl);
		}
	}

	/**
	 * Public and guarded by queried, which is set before execute, so repeated calls from
	 * setupContent or elsewhere start one request per instance.
	 */
	public void loadBillTypes() {
		if (queried) return;
		queried = true;
		new CommonDataTask(getActivity(), new RefreshHandler(this)).execute("2");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.a_order_query_pay_fragment_layout, container, false);
		listView = (ListView) v.findViewById(R.id.a_order_query_pay_list);
		gridView = (GridView)v.findViewById(R.id.a_recommend_app_grid);
		return v;
	}

	/**
	 * Ensures setupContent runs once, even though visibility hints arrive many times.
	 */
	private boolean contentLoaded=false;
	// 第一次对用户可见时才加载内容
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Hints received before the fragment is added are ignored and do not set contentLoaded, so
		// content loads on the first visible hint after adding.
		if (isAdded()) {
			if(isVisibleToUser && !contentLoaded) {
				contentLoaded = true;
				setupContent();
			}
		}
		// Called after the lazy load so the framework records the hint in every case.
		super.setUserVisibleHint(isVisibleToUser);
	}

}
