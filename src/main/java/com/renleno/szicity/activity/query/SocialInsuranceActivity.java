/*
 * Builds the social insurance query screen. It inflates one layout, binds its list sections to
 * lists held statically on SzicityApplication, and sends clicks, checkbox toggles and item taps to
 * helper listener objects that each receive this activity. onCreate sets the content view and then
 * initViews finds every widget. onResume sets the binding text and the account-number field from
 * the login and bind state, and starts a BindStatusTask reporting to bindHandler when that state
 * is not yet synced. onDestroy empties the shared lists and drops the references this activity
 * holds.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.entity.ContactInfo;
import com.renleno.szicity.util.PreferenceStore;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 社保查询
 */
public class SocialInsuranceActivity extends BaseActivity{
	
	/**
	 * These section containers are looked up in initLayouts; in this class onResume touches only
	 * publicFindInfoLayout and childFindInfoLayout, hiding both when logged out.
	 */
	View publicFindInfoLayout;	// 个险查询信息
	View childFindInfoLayout;	// 少儿信息
	View shekangPointLayout;	// 社康点listview布局
	View newsLayout;			// 要闻listview布局
	View lawLayout;				// 政策法规listview布局
	View noticeLayout;			// 办事须知listview布局
	View insuranceLayout;		// 社保基金查询layout
	View otherLayout;			// 其它业务查询layout
	View serviceCenterLayout;	// 业务办理layout
	View contactLayout;			// 服务热线layout
	
	ListView shekangPointListView;		// 社康点listview
	ListView newsListView;				// 要闻listview
	ListView lawListView;				// 政策法规listview
	ListView noticeListView;			// 办事指南listview
	ListView insuranceListView;			// 社保基金Listview
	ListView otherListView;				// 其它查询Listview
	ListView serviceCenterListView;		// 业务办理Listview
	ListView contactListView;			// 服务热线listview
	
	/**
	 * initLists assigns each list field below the same list object stored statically on
	 * SzicityApplication. A Java reference assignment makes no copy, so the adapter, this activity
	 * and every other holder of that static share the items, and a clear() here empties the list
	 * everywhere.
	 */
	ArrayList shekangPointList;			// 社康点信息 list
	ArrayList newsList;					// 要闻信息 list
	ArrayList lawList;					// 政策法规信息list
	ArrayList noticeList;				// 办事指南信息list
	ArrayList insuranceList;			// 社保基金查询list
	/**
	 * The five record lists get no list view in this class; they are fetched in initLists and
	 * cleared in onDestroy.
	 */
	ArrayList pensionRecordList;		// 养老查询记录list
	ArrayList medicalRecordList;		// 医疗查询记录list
	ArrayList unemploymentRecordList;	// 失业查询记录list
	ArrayList injuryRecordList;			// 工伤查询记录list
	ArrayList maternityRecordList;		// 生育查询记录list
	ArrayList otherInsuranceList;		// 其它保险查询list
	ArrayList otherRecordList;			// 其它结果查询list
	ArrayList otherDetailList;			// 其它详细信息list
	ArrayList serviceCenterList;		// 业务办理list
	ArrayList contactList;				// 服务热线list
	
	String shebaoNumber;						// 社保编码
	
	com.renleno.szicity.task.MoreInfosTask noticePager;				// 办事须知分页
	com.renleno.szicity.task.MoreInfosTask serviceCenterPager;		// 业务办理分页
	com.renleno.szicity.task.MoreInfosTask shekangPointPager;			// 社康点分页
	com.renleno.szicity.task.MoreInfosTask otherPager;					// 其它业务查询分页
	com.renleno.szicity.task.MoreInfosTask insurancePager;				// 社保基金查询分页
	com.renleno.szicity.task.MoreInfosTask newsPager;					// 要闻分页
	com.renleno.szicity.task.MoreInfosTask lawPager;					// 政策法规分页
	
	/**
	 * initLayouts finds these inside publicFindInfoLayout; nothing in this class writes their
	 * text.
	 */
	TextView publicCompuNumberTextView;		// 社保编号
	TextView publicStatusTextView;			// 账户缴费状态
	TextView publicYanglaoTextView;			// 养老个人账户余额
	TextView publicMedicTextView;			// 跨年度医疗账户余额
	TextView publicInjuryTextView;			// 累计享受工伤保险金额
	TextView publicUnemployedTextView;		// 累计享受失业保险金额
	TextView publicMedicBalanceTextView;	// 医疗保险账户余额
	TextView publicYanglaoBalanceTextView;	// 养老保险账户余额
	
	TextView childCompuNumberTextView;		// 少儿社保编码
	TextView childNameTextView;				// 姓名
	TextView childIdTextView;				// 少儿身份号码
	TextView familyAddressTextView;			// 家庭地址
	TextView hujiAddressTextView;			// 户籍地址
	
	ImageView otherImageView;
	ImageView insuranceImageView;// 保险图标位置
	
	com.renleno.szicity.adapter.HealthPointAdapter shekangPointAdapter;	// 社康点 Adapter
	com.renleno.szicity.adapter.InfoListAdapter newsAdapter;				// 要闻 Adapter
	com.renleno.szicity.adapter.InfoListAdapter lawAdapter;				// 政策法规 Adapter
	com.renleno.szicity.adapter.InfoListAdapter noticeAdapter;				// 办事须知 Adapter
	com.renleno.szicity.adapter.InfoListAdapter insuranceAdapter;			// 社保基金查询 Adapter
	com.renleno.szicity.adapter.InfoListAdapter otherAdapter;				// 其它业务查询 Adapter
	com.renleno.szicity.adapter.InfoListAdapter serviceCenterAdapter;		// 业务办理 Adapter
	com.renleno.szicity.adapter.InfoListAdapter contactAdapter;			// 服务热线 Adapter
	
	EditText computerEditText;					// 社保用户编码
	EditText childIdEditText;					// 少儿身份证号编辑框
	EditText childTutelageIdEditText;			// 监护人身份证号编辑框
	EditText shekangSearchConditionEditText;	// 社康点查询编辑框
	EditText losedIdNumEditText;				// 无社保档案查询输入框
	EditText losedComputerIdEditText;			// 无社保档案查询查询电脑编号输入框
	
	private Button childFindButton;		// 少儿医疗查询button
	private Button shekangSearchButton;	// 社康点查询button
	private Button losedFindButton;		// 无社保档案查询button
	private Button premiumDetailButton;	// 医疗保险费用明细button
	private Button paymentDetailButton;	// 社保基金缴费明细button
	
	CheckBox shekangPointCheckBox;		// 社康点checkbox
	CheckBox newsCheckBox;				// 要闻checkbox
	CheckBox lawCheckBox;				// 政策法规checkbox
	CheckBox noticeCheckBox;			// 办事须知checkbox
	CheckBox serviceCenterCheckBox;		// 业务办理checkbox
	private CheckBox contactCheckBox;	// 服务热线checkbox
	
	private final String tag = "SocialInsuranceActivity";
	
	com.renleno.szicity.task.HealthPointLoadTask shekangPointTask;			// 社康点信息请求
	
	com.renleno.szicity.task.NewsInfoLoadTask newsTask;						// 要闻信息请求
	
	com.renleno.szicity.task.LawInfoLoadTask lawTask;						// 政策法规信息请求
	
	com.renleno.szicity.task.NoticeInfoLoadTask noticeTask;					// 办事须知信息请求
	
	com.renleno.szicity.task.BindRequest insuranceTask;						// 社保基金查询请求
	com.renleno.szicity.task.OtherInfoLoadTask otherTask;						// 其它业务信息请求
	
	com.renleno.szicity.task.ServiceCenterLoadTask serviceCenterTask;					// 业务办理信息请求
	
	com.renleno.szicity.task.SocialInsuranceFundTask contactTask;						// 服务热线信息请求
	
	boolean canQuery = true;		// 是否可以查询
	boolean canLoad = true;			// 是否要加载各项信息
	
	TextView bindedTextView;
	
	// 点击监听
	private OnClickListener clickListener = new SocialInsuranceDetailClickListener(this);
	
	// 绑定状态查询结果
	Handler bindHandler = new SocialInsuranceHandler(this);
	
	/**
	 * Starts true and changes only in onResume when the bind state is already synced: true when
	 * SessionUtils.isFlagSet(1) is false, false when it is true. The logged-out branch and the
	 * BindStatusTask branch leave it unchanged here.
	 */
	boolean isBound = true;// 默认是已绑定的
	
	/**
	 * Gate for the transaction detail screen, which receives index unchanged as the
	 * EXTRA_TRANSACT_DETAIL_INDEX extra. When the "is_online" preference is false the login screen
	 * opens instead, and index is not stored, so the user has to tap again after logging in.
	 */
	void openTransactDetail(int index){
		if (!isOnline()) {
			showToast("请先登录后再进行查询！");
			Intent intent = new Intent();
			intent.setClass(SocialInsuranceActivity.this, LoginShebaoActivity.class);
			// The same 200 goes into the extra and is used as the request code, so any result from
			// the login screen comes back to this activity tagged 200.
			intent.putExtra("requestCode", 200);
			startActivityForResult(intent, 200);
		}else {
			Intent intent = new Intent();
			intent.setClass(SocialInsuranceActivity.this, TransactDetailActivity.class);
			intent.putExtra("EXTRA_TRANSACT_DETAIL_INDEX", index);
			startActivity(intent);
		}
	}
	
	/**
	 * LENGTH_LONG keeps each message on screen for Android's long toast duration.
	 */
	private void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_LONG).show();
	}

	/**
	 * 判断登录状态
	 */
	private boolean isOnline(){
		// Each call gets a PreferenceStore, and the flag defaults to false, so a missing key
		// counts as logged out.
		return PreferenceStore.init(SocialInsuranceActivity.this).getBoolean("is_online", false);
	}
	
	/**
	 * 初始化List数据
	 */
	private void initLists(){
		
		// 社康点
		this.shekangPointList = SzicityApplication.shekangPointList;
		// Each section follows the same order: find the list view, wrap the shared list in an
		// adapter, attach it, then call DialogUtil.setListViewHeight, which therefore runs with
		// the adapter already holding the current items. Each section gets its own item-click
		// listener built with this activity.
		this.shekangPointListView = (ListView) findViewById(R.id.social_insurance_detail_shekang_point_listview);
		this.shekangPointAdapter = new com.renleno.szicity.adapter.HealthPointAdapter(this, shekangPointList);
		this.shekangPointListView.setAdapter(shekangPointAdapter);
		DialogUtil.setListViewHeight(shekangPointListView);
		shekangPointListView.setOnItemClickListener(new SiteItemClickListener(this));
		
		// 要闻
		this.newsList = SzicityApplication.newsList;
		this.newsListView = (ListView) findViewById(R.id.social_insurance_detail_news_listview);
		this.newsAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, newsList);
		this.newsListView.setAdapter(newsAdapter);
		DialogUtil.setListViewHeight(newsListView);
		newsListView.setOnItemClickListener(new NewsItemClickListener(this));
		
		// 政策法规
		this.lawList = SzicityApplication.lawList;
		this.lawListView = (ListView) findViewById(R.id.social_insurance_detail_law_listview);
		this.lawAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, lawList);
		this.lawListView.setAdapter(lawAdapter);
		DialogUtil.setListViewHeight(lawListView);
		lawListView.setOnItemClickListener(new PolicyItemClickListener(this));
		
		// 办事须知
		this.noticeList = SzicityApplication.noticeList;
		this.noticeListView = (ListView) findViewById(R.id.social_insurance_detail_notice_listview);
		this.noticeAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, noticeList);
		this.noticeListView.setAdapter(noticeAdapter);
		DialogUtil.setListViewHeight(noticeListView);
		noticeListView.setOnItemClickListener(new NoticeItemClickListener(this));
		
		// Several insurance lists are fetched, but only insuranceList backs a list view; the
		// record lists are kept in fields, where onDestroy clears them.
		insuranceList = SzicityApplication.insuranceList;
		pensionRecordList = SzicityApplication.pensionRecordList;
		medicalRecordList = SzicityApplication.medicalRecordList;
		unemploymentRecordList = SzicityApplication.unemploymentRecordList;
		
		injuryRecordList = SzicityApplication.injuryRecordList;
		maternityRecordList = SzicityApplication.maternityRecordList;
		
		insuranceListView = (ListView) findViewById(R.id.social_insurance_detail_insurance_listview);
		insuranceAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, insuranceList);
		insuranceListView.setAdapter(insuranceAdapter);
		DialogUtil.setListViewHeight(insuranceListView);
		insuranceListView.setOnItemClickListener(new InsuranceItemClickListener(this));
		
		// 其它保险查询
		otherInsuranceList = SzicityApplication.otherInsuranceList;
		
		// 其它结果查询
		otherRecordList = SzicityApplication.otherRecordList;
		
		// 其它详细信息
		otherDetailList = SzicityApplication.otherDetailList;
		
		otherListView = (ListView) findViewById(R.id.social_insurance_detail_other_listview);
		// The other-business list view shows otherInsuranceList; otherRecordList and
		// otherDetailList, fetched above, are not bound to any view here.
		otherAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, otherInsuranceList);
		otherListView.setAdapter(otherAdapter);
		DialogUtil.setListViewHeight(otherListView);
		otherListView.setOnItemClickListener(new OtherItemClickListener(this));
		
		// 业务办理
		this.serviceCenterList = SzicityApplication.serviceCenterList;
		this.serviceCenterListView = (ListView) findViewById(R.id.social_insurance_detail_service_center_listview);
		this.serviceCenterAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, serviceCenterList);
		this.serviceCenterListView.setAdapter(serviceCenterAdapter);
		DialogUtil.setListViewHeight(serviceCenterListView);
		serviceCenterListView.setOnItemClickListener(new ServiceCenterItemClickListener(this));
		
		// 服务热线
		this.contactList = SzicityApplication.contactList;
		this.contactListView = (ListView) findViewById(R.id.social_insurance_detail_contact_listview);
		this.contactAdapter = new com.renleno.szicity.adapter.InfoListAdapter(this, contactList);
		this.contactListView.setAdapter(contactAdapter);
		DialogUtil.setListViewHeight(contactListView);
		contactListView.setOnItemClickListener(new SocialInsuranceItemClickListener(this));
	}
	
	/**
	 * 初始化布局数据
	 */
	private void initLayouts(){
		// The result text views are searched inside their own panel rather than the whole window,
		// so each match comes only from that panel's subtree.
		publicFindInfoLayout = findViewById(R.id.social_insurance_detail_ault_find_info_layout);
		publicCompuNumberTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_compu_number_textview);
		publicStatusTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_status_textview);
		publicYanglaoTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_yanglao_textview);
		publicMedicTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_medic_textview);
		publicInjuryTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_injury_textview);
		publicUnemployedTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_unemployed_textview);
		publicMedicBalanceTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_medic_balance_textview);
		publicYanglaoBalanceTextView = (TextView) publicFindInfoLayout.findViewById(R.id.social_insurance_detail_public_find_info_yanglao_balance_textview);
		
		childFindInfoLayout = findViewById(R.id.social_insurance_detail_child_find_info_layout);
		childCompuNumberTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_compu_number_textview);
		childNameTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_name_textview);
		childIdTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_child_id_textview);
		familyAddressTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_family_address_textview);
		hujiAddressTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_huji_address_textview);
		// The two guardian views are declared further down with the clickable text views, but are
		// looked up here inside the child panel.
		guardianOneTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_guardian_one_textview);
		guardianTwoTextView = (TextView) childFindInfoLayout.findViewById(R.id.social_insurance_detail_child_find_info_guardian_two_textview);
		
		shekangPointLayout = findViewById(R.id.social_insurance_detail_shekang_point_layout);
		newsLayout = findViewById(R.id.social_insurance_detail_news_layout);
		lawLayout = findViewById(R.id.social_insurance_detail_law_layout);
		noticeLayout = findViewById(R.id.social_insurance_detail_notice_layout);
		insuranceLayout = findViewById(R.id.social_insurance_detail_insurance_layout);
		otherLayout = findViewById(R.id.social_insurance_detail_other_layout);
		serviceCenterLayout = findViewById(R.id.social_insurance_detail_service_center_layout);
		contactLayout = findViewById(R.id.social_insurance_detail_contact_layout);
	}
	
	/**
	 * CheckBox 开关
	 */
	private void initCheckBoxes(){
		// Four list sections toggle through a CheckBox, each with its own OnCheckedChangeListener
		// built with this activity.
		shekangPointCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_shekang_point_checkbox);
		shekangPointCheckBox.setOnCheckedChangeListener(new ShenzhenCheckListener(this));
		
		newsCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_news_checkbox);
		newsCheckBox.setOnCheckedChangeListener(new NewsCheckListener(this));
		
		lawCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_law_checkbox);
		lawCheckBox.setOnCheckedChangeListener(new LawCheckListener(this));
		
		noticeCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_notice_checkbox);
		noticeCheckBox.setOnCheckedChangeListener(new NoticeCheckListener(this));
		
		// The insurance and other-business sections toggle on a click anywhere in their header
		// row, not on a checkbox. Their image views are stored in fields, while the header layouts
		// stay local.
		LinearLayout insuranceLinerLayout = (LinearLayout) findViewById(R.id.social_insurance_detail_insurance_linerlayout);
		insuranceImageView = (ImageView) findViewById(R.id.social_insurance_detail_insurance_imageview);
		insuranceLinerLayout.setOnClickListener(new ExpandDetailClickListener(this));
		
		LinearLayout otherLinerLayout = (LinearLayout) findViewById(R.id.social_insurance_detail_other_linerlayout);
		otherImageView = (ImageView) findViewById(R.id.social_insurance_detail_other_imageview);
		otherLinerLayout.setOnClickListener(new ExpandOtherClickListener(this));
		
		// The service center and contact sections use the checkbox pattern again.
		serviceCenterCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_service_center_checkbox);
		serviceCenterCheckBox.setOnCheckedChangeListener(new SocialInsuranceCheckListener(this));
		
		contactCheckBox = (CheckBox) findViewById(R.id.social_insurance_detail_contact_checkbox);
		contactCheckBox.setOnCheckedChangeListener(new ContactCheckListener(this));
	}
	
	/**
	 * button 监听事件
	 */
	private void initButtons(){
		// Every button here, and every clickable text view, shares the single clickListener. That
		// one object receives all of these clicks and has to tell them apart. publicFindButton
		// stays local because nothing else in this class refers to it.
		Button publicFindButton = (Button) findViewById(R.id.social_insurance_detail_ault_find_button);
		publicFindButton.setOnClickListener(clickListener);
		
		childFindButton = (Button) findViewById(R.id.social_insurance_detail_child_find_button);
		shekangSearchButton = (Button) findViewById(R.id.social_insurance_detail_shekang_search_button);
		losedFindButton = (Button) findViewById(R.id.social_insurance_detail_losed_find_button);
		premiumDetailButton = (Button) findViewById(R.id.social_insurance_detail_ybxfmx_button);
		paymentDetailButton = (Button) findViewById(R.id.social_insurance_detail_sbjfxm_button);
		
		childFindButton.setOnClickListener(clickListener);
		shekangSearchButton.setOnClickListener(clickListener);
		losedFindButton.setOnClickListener(clickListener);
		premiumDetailButton.setOnClickListener(clickListener);
		paymentDetailButton.setOnClickListener(clickListener);
	}
	
	/**
	 * 绑定 EditText 改变事件
	 */
	private void initEditTexts(){
		// Only the account-number field reacts to focus changes. onResume also writes the
		// formatted account number into it when isBound becomes false.
		computerEditText = (EditText) findViewById(R.id.social_insurance_detail_ault_computer_editext);
		computerEditText.setOnFocusChangeListener(new SearchFocusListener(this));
		
		childIdEditText = (EditText) findViewById(R.id.social_insurance_detail_child_id_editext);
		childTutelageIdEditText = (EditText) findViewById(R.id.social_insurance_detail_child_tutelage_id_editext);
		
		shekangSearchConditionEditText = (EditText) findViewById(R.id.social_insurance_detail_shekang_search_condition_edittext);
		// All three watcher callbacks have empty bodies, so typing in the site search box triggers
		// nothing from this watcher.
		shekangSearchConditionEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		losedIdNumEditText = (EditText) findViewById(R.id.social_insurance_detail_losed_id_num_editext);
		
		losedComputerIdEditText = (EditText) findViewById(R.id.social_insurance_detail_losed_computer_id_editext);
	}
	
	TextView shengyuTextView;	// 生育保险
	TextView yanglaoTextView;
	TextView unemployedTextView;
	TextView injuryTextView;
	TextView medicalTextView;
	
	TextView otherIdentifyTextView;
	TextView otherImposeTextView;
	
	private TextView childBundedTextView;	// 绑定
	
	TextView guardianOneTextView, guardianTwoTextView;	// 监护人
	
	/**
	 * Finds the bind link and seven insurance and other-business text views, and gives each the
	 * shared clickListener. It underlines each one by wrapping its current layout text in a U tag.
	 * getText is read before setText, so the layout's text is kept. Html.fromHtml parses that text
	 * as HTML, so a literal < or & in it would be read as markup.
	 */
	private void initClickableTextViews(){
		// The bind link is not underlined here; onResume replaces its text with a string resource
		// on every resume.
		bindedTextView = (TextView) findViewById(R.id.social_insurance_detail_bunded_textview);
		bindedTextView.setOnClickListener(clickListener);
		shengyuTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_shengyu_textview);
		shengyuTextView.setOnClickListener(clickListener);
		shengyuTextView.setText(Html.fromHtml("<U>"+shengyuTextView.getText()+"</U>"));
		
		yanglaoTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_yanglao_textview);
		yanglaoTextView.setOnClickListener(clickListener);
		yanglaoTextView.setText(Html.fromHtml("<U>"+yanglaoTextView.getText()+"</U>"));
		
		unemployedTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_unemployed_textview);
		unemployedTextView.setOnClickListener(clickListener);
		unemployedTextView.setText(Html.fromHtml("<U>"+unemployedTextView.getText()+"</U>"));
		
		injuryTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_injury_textview);
		injuryTextView.setOnClickListener(clickListener);
		injuryTextView.setText(Html.fromHtml("<U>"+injuryTextView.getText()+"</U>"));
		
		medicalTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_medical_textview);
		medicalTextView.setOnClickListener(clickListener);
		medicalTextView.setText(Html.fromHtml("<U>"+medicalTextView.getText()+"</U>"));
		
		otherIdentifyTextView = (TextView) findViewById(R.id.social_insurance_detail_other_identify_textview);
		otherIdentifyTextView.setOnClickListener(clickListener);
		otherIdentifyTextView.setText(Html.fromHtml("<U>"+otherIdentifyTextView.getText()+"</U>"));
		
		otherImposeTextView = (TextView) findViewById(R.id.social_insurance_detail_other_impose_textview);
		otherImposeTextView.setOnClickListener(clickListener);
		otherImposeTextView.setText(Html.fromHtml("<U>"+otherImposeTextView.getText()+"</U>"));
		
	}
	
	/**
	 * 初始化控件和布局
	 */
	private void initViews(){
		
		// Order matters: initClickableTextViews() must set bindedTextView and initEditTexts() must
		// set computerEditText before onResume uses them. initLayouts() must find
		// publicFindInfoLayout and childFindInfoLayout for the logged-out branch of onResume.
		initClickableTextViews();
		
		// The shared title bar view gets a fixed title.
		TextView titleTextView = (TextView) findViewById(R.id.public_secondpage_title_tv);
		titleTextView.setText("社保查询");
		
		// childBundedTextView is underlined, but this class attaches no click listener to it.
		childBundedTextView= (TextView) findViewById(R.id.social_insurance_detail_child_bunded_textview);
		//以下设置绑定页面文字里带下划线
		childBundedTextView.setText(Html.fromHtml("<U>"+childBundedTextView.getText()+"</U>"));
		
		// These seven views were already found and underlined in initClickableTextViews. String
		// concatenation uses the plain toString of the earlier Spanned, so the result is still a
		// single underline. The listeners set earlier stay in place because findViewById returns
		// the same view objects.
		shengyuTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_shengyu_textview);
		shengyuTextView.setText(Html.fromHtml("<U>"+shengyuTextView.getText()+"</U>"));
		
		yanglaoTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_yanglao_textview);
		yanglaoTextView.setText(Html.fromHtml("<U>"+yanglaoTextView.getText()+"</U>"));
		
		unemployedTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_unemployed_textview);
		unemployedTextView.setText(Html.fromHtml("<U>"+unemployedTextView.getText()+"</U>"));
		
		injuryTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_injury_textview);
		injuryTextView.setText(Html.fromHtml("<U>"+injuryTextView.getText()+"</U>"));
		
		medicalTextView = (TextView) findViewById(R.id.social_insurance_detail_insurance_medical_textview);
		medicalTextView.setText(Html.fromHtml("<U>"+medicalTextView.getText()+"</U>"));
		
		otherIdentifyTextView = (TextView) findViewById(R.id.social_insurance_detail_other_identify_textview);
		otherIdentifyTextView.setText(Html.fromHtml("<U>"+otherIdentifyTextView.getText()+"</U>"));
		
		otherImposeTextView = (TextView) findViewById(R.id.social_insurance_detail_other_impose_textview);
		otherImposeTextView.setText(Html.fromHtml("<U>"+otherImposeTextView.getText()+"</U>"));
		
		initEditTexts();
		
		initButtons();
		
		initCheckBoxes();
		
		initLayouts();
		
		// initLists() runs last; it only needs the content view, which onCreate set before calling
		// initViews().
		initLists();
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// findViewById returns null until a content view exists, so this call must come before
		// initViews.
		setContentView(R.layout.social_insurance_layout);

		initViews();
	}
	
	@Override
	protected void onDestroy() {
		// 清除列表数据
		super.onDestroy();
		// The fields point at SzicityApplication's static lists, so these calls empty the
		// application-wide lists, not private copies; any screen that reads them afterwards finds
		// them empty.
		shekangPointList.clear();
		newsList.clear();
		lawList.clear();
		noticeList.clear();
		insuranceList.clear();
		pensionRecordList.clear();
		medicalRecordList.clear();
		unemploymentRecordList.clear();
		injuryRecordList.clear();
		maternityRecordList.clear();
		otherInsuranceList.clear();
		otherDetailList.clear();
		otherRecordList.clear();
		serviceCenterList.clear();
		contactList.clear();
		
		// These six application caches are not otherwise referenced in this class; they are
		// emptied here along with the lists.
		SzicityApplication.insuranceCacheList.clear();
		SzicityApplication.shekangPointInfoList.clear();
		SzicityApplication.newsInfoList.clear();
		SzicityApplication.lawInfoList.clear();
		SzicityApplication.noticeInfoList.clear();
		SzicityApplication.serviceCenterInfoList.clear();
		
		// Setting the fields to null only drops this activity's references. The static lists on
		// SzicityApplication still exist, now empty, and a later instance picks them up again in
		// initLists.
		shekangPointList = null; newsList = null;
		lawList = null;
		noticeList = null;
		insuranceList = null;
		pensionRecordList = null;
		medicalRecordList = null;
		unemploymentRecordList = null; injuryRecordList = null; maternityRecordList = null; otherInsuranceList = null; otherDetailList = null; otherRecordList = null; serviceCenterList = null; contactList = null;
		
		shekangPointAdapter = null; newsAdapter = null; lawAdapter = null; noticeAdapter = null; insuranceAdapter = null;
		otherAdapter = null; serviceCenterAdapter = null; contactAdapter = null;
	}

	@Override
	protected void onResume() {
		// This branch uses SzicityApplication.isLoggedIn, while the click handlers use the
		// "is_online" preference through isOnline(). Both must agree for the text and the
		// navigation to match.
		if (SzicityApplication.isLoggedIn) {
			// Read first so the unbound branch below can format it into computerEditText.
			shebaoNumber = SessionUtils.getPreferenceString(this, "shebao_num");
			SessionUtils.getInsuranceMap();
			// When the bind state is already synced, the choice is made locally. If isFlagSet(1)
			// is false, the text is yht_band_info and isBound is true. If it is true, the text is
			// yht_checkbind, computerEditText gets the formatted number and isBound is false.
			if (SessionUtils.isBindStateSynced()) {
				if (!SessionUtils.isFlagSet(1)) {
					bindedTextView.setText(R.string.yht_band_info);
					isBound = true;
				}else {
					bindedTextView.setText(R.string.yht_checkbind);
					computerEditText.setText(DialogUtil.formatShebaoNumber(shebaoNumber));
					isBound  = false;
				}
			}else {
				// Otherwise a BindStatusTask reporting to bindHandler runs the check. This method
				// returns without changing the text or isBound, so both keep their earlier values.
				new com.renleno.szicity.task.BindStatusTask(SocialInsuranceActivity.this, bindHandler).execute();
			}
		}else {
			// Logged out: shows the same yht_band_info text as the bound case, hides both result
			// panels and empties the account-number field, leaving isBound as it was.
			bindedTextView.setText(R.string.yht_band_info);
			publicFindInfoLayout.setVisibility(View.GONE);
			childFindInfoLayout.setVisibility(View.GONE);
			computerEditText.setText("");
		}
		// This is set again on every resume; it is the same listener as in
		// initClickableTextViews(), so repeating it has no added effect.
		bindedTextView.setOnClickListener(clickListener);
		
		// Android throws if super.onResume is not called; here it runs after the view updates.
		super.onResume();
	}

	@Override
	protected void onStart() {
		// Adds nothing beyond the superclass call.
		super.onStart();
	}
	
}
