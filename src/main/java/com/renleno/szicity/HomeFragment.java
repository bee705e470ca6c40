/*
 * Builds the home screen: a service grid, per-user bill rows, a login/bind panel and a dismissible
 * ad. onCreateView caches every view, onActivityCreated fills the grid and starts a CommonDataTask
 * whose BillDataHandler later rewrites tab texts, and onResume chooses between auto-login, a plain
 * refresh or a bind-status check. Those tasks report back through ProgressHandler, which calls
 * refreshUserInfo. Package-visible fields such as adLayout, adVisible, billList, serviceItems,
 * adapter, bindProgress and loginBoundBgLayout are the state shared with the three handler
 * classes. The cached views must exist before onActivityCreated and onResume dereference them.
 */
package com.renleno.szicity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.activity.order.BottledBookingGasActivity;
import com.renleno.szicity.activity.order.NanShanHuJiYuYueActivity;
import com.renleno.szicity.activity.order.PassportSignActivity;
import com.renleno.szicity.activity.order.SocialSecurityHallActivity;
import com.renleno.szicity.activity.query.CustomsClearanceActivity;
import com.renleno.szicity.adapter.AppGridAdapter;
import com.renleno.szicity.entity.FragmentTab;
import com.renleno.szicity.net.AdImageTask;
import com.renleno.szicity.net.CommonDataTask;
import com.renleno.szicity.net.UserInfoTask;
import com.renleno.szicity.task.BindStatusTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.listener.GridItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
	private ScrollView scrollView;
	private GridView appGrid;
	private Button loginBoundButton;
	private Button checkBoundButton;
	/**
	 * Package-visible so ProgressHandler can toggle the login panel and the progress view.
	 */
	View loginBoundBgLayout, bindProgress;
	private TextView phoneNum;
	private TextView phoneChargeBill;
	private TextView pensionBill;
	private TextView socialSecurityBill;
	private TextView accumulationFundBill;
	private TextView healthInsuranceBill;
	private TextView gasFeeBill;
	private TextView powerRateBill;
	private TextView waterRateBill;
	private TextView phoneChargeUnit;
	private TextView pensionUnit;
	private TextView socialSecurityUnit;
	private TextView accumulationFundUnit;
	private TextView healthInsuranceUnit;
	private TextView gasFeeUnit;
	private TextView powerRateUnit;
	private TextView waterRateUnit;
	private ImageView adImage, cancelAdImage;
	private TextView adText;
	/**
	 * Written by AdVisibilityHandler and the close button; adVisible is the remembered state that
	 * onResume replays once the ad has been requested.
	 */
	RelativeLayout adLayout;
	boolean adVisible;
	/**
	 * Created with the fragment and handed to UserInfoTask and BindStatusTask as their reply
	 * target; the no-argument Handler constructor binds it to the constructing thread's Looper.
	 */
	private Handler handler = new ProgressHandler(this);
	AppGridAdapter adapter;
	/**
	 * Positions in serviceItems line up with entries in billList: BillDataHandler writes entry i
	 * into tab i.
	 */
	ArrayList serviceItems;
	List billList;
	/**
	 * Guards the ad request so it is started at most once per fragment instance.
	 */
	private boolean adRequested;
	
	/**
	 * Tabs are placed in the adapter before loadCommonData starts, so the handler has tabs to
	 * overwrite; the scroll resets the screen to the top.
	 */
	private void setupGrid() {
		adapter = new AppGridAdapter(getActivity(), 2);
		serviceItems = buildServices();
		adapter.setItems(serviceItems);
		appGrid.setAdapter(adapter);
		loadCommonData();
		scrollView.scrollTo(0, 0);
		
	}

	/**
	 * Fills each bill row from the static fields in SzicityApplication and the session bind flags.
	 * A bound row gets its unit label shown and its value passed through valueOrZero; an unbound
	 * row shows 未绑定 and hides the unit.
	 */
	final void refreshUserInfo() {
		String phone = SessionUtils.getPhone(getActivity());
		phoneNum.setText(phone);
		// phoneCharge is dereferenced without a null check, so it must be non-null here. An empty
		// string leaves the phone row as it was.
		if (!SzicityApplication.phoneCharge.equals("")) {

			phoneChargeUnit.setVisibility(View.VISIBLE);
			phoneChargeBill.setText(valueOrZero(SzicityApplication.phoneCharge));
			// 暂无 is displayed as the value with the unit hidden. For example, "  " becomes "0"
			// with the unit visible, while "暂无" stays "暂无" with the unit gone.
			if(SzicityApplication.phoneCharge.equals("暂无"))
				phoneChargeUnit.setVisibility(View.GONE);
		}
		// 公积金
		if (SessionUtils.isFlagSet(2)) {
			// Visibility is set and then possibly reset in the same pass; only the final state is
			// drawn. A null housingFund skips the 暂无 check and shows "0".
			accumulationFundUnit.setVisibility(View.VISIBLE);
			if(SzicityApplication.housingFund!=null&&SzicityApplication.housingFund.equals("暂无"))
				accumulationFundUnit.setVisibility(View.GONE);
			accumulationFundBill.setText(valueOrZero(SzicityApplication.housingFund));

		} else {
			accumulationFundBill.setText("未绑定");
			accumulationFundUnit.setVisibility(View.GONE);
		}

		// Flags 4, 3 and 5 gate the gas, power and water rows in the same bound/unbound pattern.
		if (SessionUtils.isFlagSet(4)) {
			gasFeeUnit.setVisibility(View.VISIBLE);
			gasFeeBill.setText(valueOrZero(SzicityApplication.gasFee));
		} else {
			gasFeeBill.setText("未绑定");
			gasFeeUnit.setVisibility(View.GONE);
		}
		if (SessionUtils.isFlagSet(3)) {
			powerRateUnit.setVisibility(View.VISIBLE);
			powerRateBill.setText(valueOrZero(SzicityApplication.powerFee));
		} else {
			powerRateBill.setText("未绑定");
			powerRateUnit.setVisibility(View.GONE);
		}
		if (SessionUtils.isFlagSet(5)) {
			waterRateUnit.setVisibility(View.VISIBLE);
			waterRateBill.setText(valueOrZero(SzicityApplication.waterFee));
		} else {
			waterRateBill.setText("未绑定");
			waterRateUnit.setVisibility(View.GONE);
		}
		// 社保
		if (SessionUtils.isFlagSet(1)) {
			socialSecurityUnit.setVisibility(View.VISIBLE);
			healthInsuranceUnit.setVisibility(View.VISIBLE);
			pensionUnit.setVisibility(View.VISIBLE);
			String socialInsurace = "";
			String oldInsurace = "";
			String doctorInsurace = "";
			// A null map, a missing key or an empty value each end up as "0". Unlike valueOrZero,
			// these checks do not trim, so "  " is shown as is. The keys must match the stored
			// spellings exactly.
			if (null != SessionUtils.getInsuranceMap()) {
				socialInsurace = (String) SessionUtils.getInsuranceMap().get(
						"socialinsurace");
				oldInsurace = (String) SessionUtils.getInsuranceMap().get("oldinsurance");
				doctorInsurace = (String) SessionUtils.getInsuranceMap().get(
						"doctorinsurance");
			}
			if (socialInsurace == null || "".equals(socialInsurace)) {
				socialInsurace = "0";
			}
			if (oldInsurace == null || "".equals(oldInsurace)) {
				oldInsurace = "0";
			}
			if (doctorInsurace == null || "".equals(doctorInsurace)) {
				doctorInsurace = "0";
			}
			socialSecurityBill.setText(socialInsurace);
			pensionBill.setText(oldInsurace);
			healthInsuranceBill.setText(doctorInsurace);

		} else {
			socialSecurityBill.setText("未绑定");
			pensionBill.setText("未绑定");
			healthInsuranceBill.setText("未绑定");
			socialSecurityUnit.setVisibility(View.GONE);
			healthInsuranceUnit.setVisibility(View.GONE);
			pensionUnit.setVisibility(View.GONE);

		}

	}

	/**
	 * Passes "1" as the task argument; the reply goes to a new BillDataHandler bound to this
	 * fragment.
	 */
	private void loadCommonData() {
		new CommonDataTask(getActivity(), new BillDataHandler(this))
				.execute("1");
	}

	/**
	 * Six tabs in a fixed order; the order matters because bill entry i overwrites tab i.
	 */
	private ArrayList buildServices() {
		ArrayList l = new ArrayList();
		l.add(new FragmentTab(R.drawable.a_query_housing_fund, getString(R.string.a_query_housing_fund), "随时随地，掌握您的公积金！", "1", 2));
		l.add(new FragmentTab(R.drawable.a_social_security_hall, getString(R.string.a_social_security_hall), "随时随地，掌握您的社保！", "2", SocialSecurityHallActivity.class));
		l.add(new FragmentTab(R.drawable.a_gas_order, getString(R.string.a_gas_order), "不必担心订气热线占线，一键订气！", "3", BottledBookingGasActivity.class));
		l.add(new FragmentTab(R.drawable.a_hongkong_macau_visa, getString(R.string.a_hongkong_macau_visa), "足不出户，轻松签注港澳通行证！", "4", PassportSignActivity.class));
		l.add(new FragmentTab(R.drawable.a_video_pass, getString(R.string.a_hongkong_pass), "通关视频实时看，无忧畅行！", "5", CustomsClearanceActivity.class));
		l.add(new FragmentTab(R.drawable.a_nanshan_hukou, getString(R.string.a_nanshan_hukou), "自主掌握时间，轻松办理户政业务！", "6", NanShanHuJiYuYueActivity.class));
		return l;

	}

	/**
	 * Maps null, "" and whitespace-only strings to "0" and returns anything else untrimmed, so "
	 * 12.5" stays " 12.5".
	 */
	private String valueOrZero(String value) {

		return value == null || "".equals(value.trim()) ? "0" : value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.a_main_page_layout, container,
				false);
		scrollView = (ScrollView) view.findViewById(R.id.a_main_scroll_view);
		bindProgress = view.findViewById(R.id.yi_hao_tong_bind_progress);
		loginBoundButton = (Button) view.findViewById(R.id.a_login_bound);
		checkBoundButton = (Button) view.findViewById(R.id.a_check_bound);
		appGrid = (GridView) view.findViewById(R.id.a_common_use_app);
		loginBoundBgLayout = view.findViewById(R.id.a_login_bound_bg_layout);
		phoneNum = (TextView) view.findViewById(R.id.a_phone_num);
		phoneChargeBill = (TextView) view.findViewById(R.id.a_phone_charg_bill);
		pensionBill = (TextView) view.findViewById(R.id.a_pension_bill);

		socialSecurityBill = (TextView) view
				.findViewById(R.id.a_social_security);
		accumulationFundBill = (TextView) view
				.findViewById(R.id.a_accumulation_fund);
		healthInsuranceBill = (TextView) view
				.findViewById(R.id.a_health_insurance);
		gasFeeBill = (TextView) view.findViewById(R.id.a_gas_fee);
		powerRateBill = (TextView) view.findViewById(R.id.a_power_rate);
		waterRateBill = (TextView) view.findViewById(R.id.a_water_rate);
		phoneChargeUnit = (TextView) view
				.findViewById(R.id.a_phone_charg_bill_unit);
		pensionUnit = (TextView) view.findViewById(R.id.a_pension_bill_unit);
		socialSecurityUnit = (TextView) view
				.findViewById(R.id.a_social_security_unit);
		accumulationFundUnit = (TextView) view
				.findViewById(R.id.a_accumulation_fund_unit);
		healthInsuranceUnit = (TextView) view
				.findViewById(R.id.a_health_insurance_unit);
		gasFeeUnit = (TextView) view.findViewById(R.id.a_gas_fee_unit);
		powerRateUnit = (TextView) view.findViewById(R.id.a_power_rate_unit);
		waterRateUnit = (TextView) view.findViewById(R.id.a_water_rate_unit);
		adImage = (ImageView) view.findViewById(R.id.ad_img);
		adText = (TextView) view.findViewById(R.id.ad_tv);
		cancelAdImage = (ImageView) view.findViewById(R.id.cancel_ad_img);
		adLayout = (RelativeLayout) view.findViewById(R.id.ad_rl);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setUserVisibleHint(true);
		setupGrid();
		// Attached after setupGrid because the listener needs the adapter that setupGrid creates.
		appGrid.setOnItemClickListener(new GridItemClickListener(getActivity(),
				adapter));
		loginBoundButton.setOnClickListener(this);
		checkBoundButton.setOnClickListener(this);
		cancelAdImage.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When not logged in with auto-login on, the login panel is swapped for a progress view
		// until ProgressHandler answers. Without auto-login, the panel stays visible for manual
		// login.
		if(!SzicityApplication.isLoggedIn){
			if(SessionUtils.isAutoLogin(getActivity())){
				loginBoundBgLayout.setVisibility(View.GONE);
				bindProgress.setVisibility(View.VISIBLE);
				new UserInfoTask(getActivity()).execute(handler);
				
			}else{
				loginBoundBgLayout.setVisibility(View.VISIBLE);
			}
		}else if(SzicityApplication.isLoggedIn&&SessionUtils.isBindStateSynced()){							
			loginBoundBgLayout.setVisibility(View.GONE);
			bindProgress.setVisibility(View.GONE);
			refreshUserInfo();
		}else if(SzicityApplication.powerFee != null&&SzicityApplication.gasFee != null){
			bindProgress.setVisibility(View.VISIBLE);
			loginBoundBgLayout.setVisibility(View.GONE);
			new BindStatusTask(getActivity(), handler).execute();
			refreshUserInfo();
		}
		
		// 广告只请求一次，之后按上次的结果显示或隐藏
		if(adRequested == false) {
			// Set before execute, so later resumes never start a second request even while the
			// first is running. They instead apply adVisible, which stays false until
			// AdVisibilityHandler reports what 1.
			adRequested = true;
			AdImageTask adTask = new AdImageTask();
			adTask.setViews(adImage, adText, new AdVisibilityHandler(this));
			// The host activity must be a MainActivity, or this cast throws ClassCastException.
			adTask.setClickListener(new AdClickListener((MainActivity) getActivity()));
			adTask.execute();
		} else {
			if(adVisible == true){
				adLayout.setVisibility(View.VISIBLE);
			} else {
				adLayout.setVisibility(View.GONE);
			}
		}
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.a_check_bound:
			startActivity(new Intent(getActivity(), YiHaoTongActivity.class));
			break;
		case R.id.a_login_bound:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		// Clearing adVisible as well as hiding the layout keeps the ad hidden on later resumes,
		// because onResume replays adVisible.
		case R.id.cancel_ad_img:
			adVisible = false;
			adLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
		
}
