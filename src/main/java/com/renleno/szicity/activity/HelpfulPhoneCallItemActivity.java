/*
 * Lists one group of hotlines from a TitleAndContentModel: the title heads the page and is the
 * adapter's keyword, and the content is split into name and number rows for
 * PhoneItemDetailAdapter.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.adapter.PhoneItemDetailAdapter;
import com.renleno.szicity.entity.NameValue;
import com.renleno.szicity.model.TitleAndContentModel;

import java.util.ArrayList;

/**
 * 便民热线：一组热线的名称和电话（extra "bmrx"，content 每行一个 名称=电话）
 */
public class HelpfulPhoneCallItemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helpful_phone_call_layout);
		// The extra is required; without it, model is null and getTitle throws.
		TitleAndContentModel model = (TitleAndContentModel) getIntent().getSerializableExtra("bmrx");
		((TextView) findViewById(R.id.public_secondpage_title_tv)).setText(model.getTitle());
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(
				new HelpfulPhoneCallItemCloseListener(this));

		ArrayList<NameValue> items = new ArrayList<NameValue>();
		for (String line : model.getContent().split("\n")) {
			// The line is split at its last '=', so "A=B=110" gives the name "A=B" and the number
			// "110"; a line with no '=', or one that starts with '=', gives i <= 0 and is dropped.
			int i = line.lastIndexOf('=');
			if (i > 0) {
				NameValue item = new NameValue();
				item.setKey(line.substring(0, i).trim());
				item.setValue(line.substring(i + 1).trim());
				items.add(item);
			}
		}
		PhoneItemDetailAdapter adapter = new PhoneItemDetailAdapter(this, items);
		adapter.setKeyword(model.getTitle());
		adapter.setClickListener(new HelpfulPhoneCallItemClickListener(this));
		((ListView) findViewById(R.id.helpful_phone_call_list)).setAdapter(adapter);
	}
}
