/*
 * Renders an ItemInfo taken from the intent extra "basePublicInfoModel" as an HTML-parsed title
 * and content. The heading comes from the "title" extra and falls back to "公积金查询" when that extra
 * is missing or empty.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.entity.ItemInfo;

/**
 * Shows one ItemInfo passed in through the intent, with its title as the heading and its content
 * as the body.
 */
public class BaseAccumulationFundPublicInfoTitleContentActivity extends BaseActivity
{

	/** 显示标题 */
	private TextView titleTextView;

	/** 显示网页截取内容 */
	private TextView contentTextView;

	/** 公共数据模型 */
	private ItemInfo publicInfo;

	private void bindViews() {
		titleTextView.setText(Html.fromHtml(publicInfo.getTitle()));
		contentTextView.setText(Html.fromHtml(publicInfo.getContent()));
	}

	private void loadInfo(String keyword) {
		publicInfo = (ItemInfo) getIntent().getExtras().getSerializable(keyword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_title_content_layout);
		// The model is loaded and both text views are found before bindViews runs, because
		// bindViews reads publicInfo and both views.
		loadInfo("basePublicInfoModel");

		String leftBtnTxt = getIntent().getStringExtra("title");

		//设置标题
		TextView tv = (TextView)findViewById(R.id.public_secondpage_title_tv);
		tv.setText("".equals(leftBtnTxt) || leftBtnTxt == null ? "公积金查询":leftBtnTxt);
		
		titleTextView = (TextView) findViewById(R.id.public_title_content_detail_title_textview);
		contentTextView = (TextView) findViewById(R.id.public_title_content_detail_content_textview);

		bindViews();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
