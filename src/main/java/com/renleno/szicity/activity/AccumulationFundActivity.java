/*
 * Builds the housing-fund query screen: an ID field, an account field and a security-code field
 * with query and call buttons, plus six info sections (law info, news, notices, problems, center
 * address, weibo), each with a checkbox, a layout and a list. onCreate finds every view and
 * attaches its listener through initViews. Five of the lists are fed by static lists on
 * SzicityApplication, shared by reference, and onDestroy empties those along with the matching
 * "All" lists. onResume fills or blanks the bind status and the ID and account fields from the
 * login state and saved preferences, or starts a BindStatusTask that is given resultHandler.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.adapter.InfoListAdapter;
import com.renleno.szicity.adapter.WeiboListAdapter;
import com.renleno.szicity.task.BindStatusTask;
import com.renleno.szicity.task.FundInfoTask;
import com.renleno.szicity.task.GasListTask;
import com.renleno.szicity.task.LoadNewsListTask;
import com.renleno.szicity.task.LoadNoticeListTask;
import com.renleno.szicity.task.LoadPolicyListTask;
import com.renleno.szicity.task.MedicalListTask;
import com.renleno.szicity.task.MoreInfosController;
import com.renleno.szicity.entity.ItemInfo;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

public class AccumulationFundActivity extends BaseActivity {
	/**
	 * Prefixes the onDestroy log line, which is written under the tag "Other".
	 */
	private final String logTag = "AccumulationFundActivity";
	
	/**
	 * Starts true. onResume sets it to false only when the bind state is synced and
	 * SessionUtils.isFlagSet(2) holds, and back to true when that flag is clear. The logged-out
	 * path and the BindStatusTask path leave it unchanged.
	 */
	boolean isUnbound = true;

	EditText idEditText;

	EditText accountEditText;

	EditText securityCodeEditText;

	Button callButton;

	TextView bindStatusTextView;

	TextView resultTextView;

	TextView securityCodeTextView;

	ListView lawInfoListView;

	ListView newsListView;

	ListView noticeListView;

	ListView problemListView;

	ListView weiboListView;

	CheckBox lawInfoCheckBox;

	CheckBox newsCheckBox;

	CheckBox noticeCheckBox;

	CheckBox problemCheckBox;
	
	private CheckBox centerAddressCheckBox;
	
	CheckBox weiboCheckBox;

	View lawInfoLayout;

	View newsLayout;

	View noticeLayout;

	View problemLayout;
	
	View centerAddressLayout;

	View weiboLayout;

	View resultLayout;
	
	private ListView centerAddressListView;

	InfoListAdapter lawInfoAdapter;

	InfoListAdapter newsAdapter;

	InfoListAdapter noticeAdapter;

	InfoListAdapter problemAdapter;
	
	private InfoListAdapter centerAddressAdapter;

	WeiboListAdapter weiboAdapter;

	ArrayList lawInfoItems;

	ArrayList newsItems;

	ArrayList noticeItems;

	ArrayList problemItems;

	ArrayList weiboItems;

	FundInfoTask fundInfoTask;

	MoreInfosController noticePager;

	MoreInfosController newsPager;

	MoreInfosController lawInfoPager;

	MoreInfosController problemPager;

	LoadNewsListTask newsTask;

	LoadNoticeListTask noticeTask;

	MedicalListTask problemTask;

	GasListTask weiboTask;

	LoadPolicyListTask lawInfoTask;

	String gjjNumber;

	String idCard;

	Bundle savedState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accumulation_fund_layout);
		initViews();
	}

	/**
	 * Every view must be found here in onCreate, because onResume later reads bindStatusTextView,
	 * idEditText, accountEditText and resultLayout.
	 */
	private void initViews() {
		initTextViews();
		initEditTexts();
		initButtons();
		initCheckBoxes();
		initLayoutViews();
		initListViews();
	}

	private void initListViews() {
		lawInfoListView = (ListView) findViewById(R.id.accumulation_fund_detail_law_info_listview);

		//设置标题
		TextView tv = (TextView) findViewById(R.id.public_secondpage_title_tv);
		tv.setText("公积金查询");

		// lawInfoItems is the same list object as SzicityApplication.fundLawInfoItems, not a copy,
		// so the adapter shows whatever the application-level list holds. News, notice, problem
		// and weibo below follow the same pattern.
		lawInfoItems = SzicityApplication.fundLawInfoItems;
		lawInfoAdapter = new InfoListAdapter(this, lawInfoItems);
		lawInfoListView.setAdapter(lawInfoAdapter);

		// As for every list below, the adapter is attached before DialogUtil.setListViewHeight is
		// called on the list.
		DialogUtil.setListViewHeight(lawInfoListView);
		lawInfoListView.setOnItemClickListener(new LawInfoItemClickListener(this));

		newsItems = SzicityApplication.fundNewsItems;
		newsListView = (ListView) findViewById(R.id.accumulation_fund_detail_news_listview);
		newsAdapter = new InfoListAdapter(this, newsItems);
		newsListView.setAdapter(newsAdapter);
		DialogUtil.setListViewHeight(newsListView);
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));

		noticeItems = SzicityApplication.fundNoticeItems;
		noticeListView = (ListView) findViewById(R.id.accumulation_fund_detail_notice_listview);
		noticeAdapter = new InfoListAdapter(this, noticeItems);
		noticeListView.setAdapter(noticeAdapter);
		DialogUtil.setListViewHeight(noticeListView);
		noticeListView.setOnItemClickListener(new NoticeItemClickListener(this));

		problemItems = SzicityApplication.fundProblemItems;
		problemListView = (ListView) findViewById(R.id.accumulation_fund_detail_problem_listview);
		problemAdapter = new InfoListAdapter(this, problemItems);
		problemListView.setAdapter(problemAdapter);
		DialogUtil.setListViewHeight(problemListView);
		problemListView.setOnItemClickListener(new ProblemItemClickListener(this));
		
		// Unlike the other sections, this list is built locally from two string resources and
		// holds exactly one ItemInfo, so it has no SzicityApplication backing and onDestroy does
		// not clear it.
		ArrayList centerAddressList = new ArrayList();
		ItemInfo info = new ItemInfo();
		info.setTitle(getResources().getString(R.string.accum_fund_center_address_title));
		info.setContent(getResources().getString(R.string.accum_fund_center_address_content));
		centerAddressList.add(info);
		centerAddressListView = (ListView) findViewById(R.id.accumulation_fund_detail_center_address_listview);
		centerAddressAdapter = new InfoListAdapter(this, centerAddressList);
		centerAddressListView.setAdapter(centerAddressAdapter);
		DialogUtil.setListViewHeight(centerAddressListView);
		centerAddressListView.setOnItemClickListener(new CenterAddressItemClickListener(this));

		weiboItems = SzicityApplication.fundWeiboItems;
		weiboListView = (ListView) findViewById(R.id.accumulation_fund_detail_weibo_listview);
		// Weibo is the only section that uses WeiboListAdapter instead of InfoListAdapter.
		weiboAdapter = new WeiboListAdapter(this, weiboItems);
		weiboListView.setAdapter(weiboAdapter);
		DialogUtil.setListViewHeight(weiboListView);
		weiboListView.setOnItemClickListener(new WeiboItemClickListener(this));
	}


	private void initLayoutViews() {
		lawInfoLayout = findViewById(R.id.accumulation_fund_detail_law_info_layout);
		newsLayout = findViewById(R.id.accumulation_fund_detail_news_layout);
		noticeLayout = findViewById(R.id.accumulation_fund_detail_notice_layout);
		problemLayout = findViewById(R.id.accumulation_fund_detail_problem_layout);
		centerAddressLayout = findViewById(R.id.accumulation_fund_detail_center_address_layout);
		weiboLayout = findViewById(R.id.accumulation_fund_detail_weibo_layout);
		resultLayout = findViewById(R.id.accumulation_fund_detail_result_layout);
	}

	private void initCheckBoxes() {
		lawInfoCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_law_info_checkbox);
		// The law info checkbox uses AccumulationFundCheckedListener, while the other five
		// checkboxes use per-section switch listeners.
		lawInfoCheckBox.setOnCheckedChangeListener(new AccumulationFundCheckedListener(this));

		newsCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_news_checkbox);
		newsCheckBox.setOnCheckedChangeListener(new NewsSwitchListener(this));

		noticeCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_notice_checkbox);
		noticeCheckBox.setOnCheckedChangeListener(new NoticeSwitchListener(this));

		problemCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_problem_checkbox);
		problemCheckBox.setOnCheckedChangeListener(new ProblemSwitchListener(this));
		
		centerAddressCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_center_address_checkbox);
		centerAddressCheckBox.setOnCheckedChangeListener(new CenterAddressSwitchListener(this));
		
		weiboCheckBox = (CheckBox) findViewById(R.id.accumulation_fund_detail_weibo_checkbox);
		weiboCheckBox.setOnCheckedChangeListener(new WeiboSwitchListener(this));
	}

	private void initButtons() {
		Button findButton = (Button) findViewById(R.id.accumulation_fund_detail_find_button);
		callButton = (Button) findViewById(R.id.accumulation_fund_detail_call_button);
		callButton.setOnClickListener(new ShowTextClickListener(this));
		findButton.setOnClickListener(new QueryClickListener(this));
	}


	private void initEditTexts() {
		idEditText = (EditText) findViewById(R.id.accumulation_fund_detail_ID_edittext);
		idEditText.setOnFocusChangeListener(new IdFocusListener(this));
		accountEditText = (EditText) findViewById(R.id.accumulation_fund_detail_account_edittext);
		accountEditText.setOnFocusChangeListener(new AccountFocusListener(this));
		securityCodeEditText = (EditText) findViewById(R.id.accumulation_fund_security_code_edittext);
		securityCodeEditText.setOnFocusChangeListener(new CodeFocusListener(this));
	}

	private void initTextViews() {
		securityCodeTextView = (TextView) findViewById(R.id.accumulation_fund_security_code_textview);
		// A fresh code is generated on every onCreate, converted to a String, formatted by
		// DialogUtil.formatSecurityCode and shown. Taps on the view go to CaptchaRefreshListener.
		securityCodeTextView.setText(DialogUtil.formatSecurityCode(String.valueOf(DialogUtil.generateSecurityCode())));
		securityCodeTextView.setOnClickListener(new CaptchaRefreshListener(this));
		bindStatusTextView = (TextView) findViewById(R.id.accumulation_fund_detail_bunded_textview);
		// bindClickListener is already set here even though it is declared further down, because
		// instance field initializers run when the activity is constructed, before onCreate.
		bindStatusTextView.setOnClickListener(bindClickListener);
		resultTextView = (TextView) findViewById(R.id.accumulation_fund_detail_result_textview);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("Other", logTag + " onDestroy");
		
		// Each of these lists is one of SzicityApplication's static lists, so clear() empties
		// application-level data and not just this activity's view of it. The fund*AllItems lists
		// are cleared alongside them.
		lawInfoItems.clear();
		newsItems.clear();
		noticeItems.clear();
		problemItems.clear();
		weiboItems.clear();
		SzicityApplication.fundLawInfoAllItems.clear();
		SzicityApplication.fundNewsAllItems.clear();
		SzicityApplication.fundNoticeAllItems.clear();
		SzicityApplication.fundProblemAllItems.clear();
		SzicityApplication.fundWeiboAllItems.clear();
		
		// Nulling drops only this activity's references; the static lists stay in
		// SzicityApplication, now empty.
		lawInfoItems = null;
		newsItems = null;
		noticeItems = null;
		problemItems = null;
		weiboItems = null;
		
		lawInfoAdapter = null;
		newsAdapter = null;
		noticeAdapter = null;
		problemAdapter = null;
		weiboAdapter = null;
	}

	@Override
	protected void onResume() {
		// There are three outcomes. Logged in with a synced bind state fills or blanks the fields
		// depending on SessionUtils.isFlagSet(2). Logged in without sync starts BindStatusTask and
		// changes no views here. Logged out blanks both fields and hides the result layout.
		if (SzicityApplication.isLoggedIn) {
			// Both preference values are re-read on every resume while logged in, even when
			// BindStatusTask is started instead.
			gjjNumber = SessionUtils.getPreferenceString(this, "Gjj_num");
			idCard = SessionUtils.getPreferenceString(this, "id_card");
			if (SessionUtils.isBindStateSynced()) {
				if (!SessionUtils.isFlagSet(2)) {
					bindStatusTextView.setText(R.string.yht_band_info);
					idEditText.setText("");
					accountEditText.setText("");
					isUnbound = true;
				} else {
					bindStatusTextView.setText(R.string.yht_checkbind);
					// When bound, both fields show the stored ID card and fund number after
					// DialogUtil.maskValue, not the raw preference strings.
					idEditText.setText(DialogUtil.maskValue(idCard));
					accountEditText.setText(DialogUtil.maskValue(gjjNumber));
					isUnbound = false;
				}
			} else {
				new BindStatusTask(this, resultHandler).execute();
			}
		} else {
			bindStatusTextView.setText(R.string.yht_band_info);
			idEditText.setText("");
			accountEditText.setText("");
			resultLayout.setVisibility(View.GONE);
		}
		// The same listener already set in initTextViews is set again on every resume.
		bindStatusTextView.setOnClickListener(bindClickListener);
		super.onResume();
	}

	/**
	 * Both fields are created when the activity is constructed, so they exist before onCreate
	 * runs. resultHandler is passed to each BindStatusTask started from onResume.
	 */
	private View.OnClickListener bindClickListener = new AccumulationFundClickListener(this);
	
	Handler resultHandler = new AccumulationFundHandler(this);
	
	@Override
	protected void onStart() {
		super.onStart();
	}

}
