/*
 * Shows one site's name, phone and address from a ContactInfo passed as the serializable extra
 * "socialInsuranceSiteModel". The title comes from a "title" extra, or defaults to 社保查询 when that
 * extra is missing or empty. onCreate reads the model and finds the three text views before
 * showSiteInfo fills them.
 */
package com.renleno.szicity.activity.query;

import android.os.Bundle;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.entity.ContactInfo;

public class SocialInsuranceSiteChildInfoActivity extends BaseActivity {

	private TextView addressTextView;	// 地址textview
	private TextView nameTextView;		// 名称textview
	private TextView phoneTextView;		// 电话textview
	
	private ContactInfo siteModel;		// 站点model
	
	private void showSiteInfo(){
		nameTextView.setText(siteModel.getName());
		phoneTextView.setText(siteModel.getPhone());
		addressTextView.setText(siteModel.getAddress());
	}
	
	private void readSiteModel(String key){
		// getExtras() is null when the intent carries no extras, and the cast throws if the extra
		// has another type, so callers must put a ContactInfo under this key.
		siteModel = (ContactInfo) getIntent().getExtras().getSerializable(key);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.social_insurance_shekang_point_layout);
		
		TextView textView = (TextView)findViewById(R.id.public_secondpage_title_tv);
		String str = this.getIntent().getStringExtra("title");
		// A null title and an empty title both fall back to the default.
		if ("".equals(str) || str == null) {
			textView.setText("社保查询");
		}else {
			textView.setText(str);
		}
		
		readSiteModel("socialInsuranceSiteModel");
		
		nameTextView = (TextView)findViewById(R.id.social_insurance_shekang_point_detail_name_textview);
		phoneTextView = (TextView)findViewById(R.id.social_insurance_shekang_point_detail_phone_textview);
		addressTextView = (TextView)findViewById(R.id.social_insurance_shekang_point_detail_address_textview);
		
		showSiteInfo();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
}
