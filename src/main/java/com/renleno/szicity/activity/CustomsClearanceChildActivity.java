/*
 * Shows one notice's title and content from a TitleAndContentModel passed in the intent; when the
 * extra is missing, the page keeps its layout's default text. The home button is the only view
 * given this click listener, so onClick just closes the page.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.model.TitleAndContentModel;

/**
 * 香港通关视频：通告详情（extra "" 为 TitleAndContentModel）
 */
public class CustomsClearanceChildActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customs_clearance_child_layout);
		((TextView) findViewById(R.id.public_secondpage_title_tv)).setText("通告详情");
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(this);
		TitleAndContentModel model = (TitleAndContentModel) getIntent().getSerializableExtra("");
		if (model != null) {
			((TextView) findViewById(R.id.customs_child_title_tv)).setText(model.getTitle());
			((TextView) findViewById(R.id.customs_child_content_tv)).setText(model.getContent());
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
