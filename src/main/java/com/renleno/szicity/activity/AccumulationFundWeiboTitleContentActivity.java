/*
 * Reads an AccountInfo from the intent extra "accumulationFundWeiboModel" and a heading from the
 * extra "title", then renders them once from onCreate through initViews. The model has to be
 * loaded before showContent reads it, which the order inside initViews ensures.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.entity.AccountInfo;

/**
 * Shows one weibo post passed in through the intent: its title, its text as the body, and its time.
 */
public class AccumulationFundWeiboTitleContentActivity extends BaseActivity {
	/** 显示标题 */
	private TextView titleTextView;

	/** 显示网页截取内容 */
	private TextView contentTextView;

	/** 显示微博发表时间 */
	private TextView timeTextView;

	/** 微博数据模型 */
	private AccountInfo weiboModel;


	private void initViews() {
		loadModel("accumulationFundWeiboModel");

		String leftBtnTxt = getIntent().getStringExtra("title");

		//设置标题
		TextView tv = (TextView)findViewById(R.id.public_secondpage_title_tv);
		// Falls back to "公积金查询" when the "title" extra is missing or empty. The equals check is
		// called on the literal, so a null extra does not throw.
		tv.setText("".equals(leftBtnTxt) || leftBtnTxt == null ? "公积金查询":leftBtnTxt);
		
		titleTextView = (TextView) findViewById(R.id.public_title_content_detail_title_textview);
		titleTextView.setTextSize(16);
		contentTextView = (TextView) findViewById(R.id.public_title_content_detail_content_textview);
		contentTextView.setTextSize(16);
		timeTextView = (TextView) findViewById(R.id.public_title_content_detail_time_textview);
		// The time view is made visible explicitly here;
		// BaseAccumulationFundPublicInfoTitleContentActivity uses the same layout and never
		// touches it.
		timeTextView.setVisibility(View.VISIBLE);
		showContent();
	}

	private void loadModel(String keyword) {
		weiboModel = (AccountInfo) getIntent().getExtras().getSerializable(keyword);
	}

	private void showContent() {
		// Title and text are parsed as HTML, while the time is set as plain text.
		titleTextView.setText(Html.fromHtml(weiboModel.getTitle()));
		contentTextView.setText(Html.fromHtml(weiboModel.getText()));
		timeTextView.setText(weiboModel.getTime());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_title_content_layout);
		initViews();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
