package com.renleno.szicity.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 话费查询: queries the logged-in phone through CheckPhoneBillTask; CheckPhoneBillHandler shows
 * the answer through showUserInfo.
 */
public class CheckPhoneBillActivity extends BaseActivity {

	Dialog loadingDialog;

	String nickname;

	String avatarUrl;

	private TextView nicknameView;

	private TextView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_phone_bill_layout);
		TextView tv = (TextView) findViewById(R.id.public_secondpage_title_tv);
		tv.setText("话费查询");
		nicknameView = (TextView) findViewById(R.id.check_phone_bill_nickname_tv);
		avatarView = (TextView) findViewById(R.id.check_phone_bill_avatar_tv);

		loadingDialog = DialogUtil.createLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		new Thread(new CheckPhoneBillTask(this, new CheckPhoneBillHandler(this),
				SessionUtils.getPhone(this))).start();
	}

	void showUserInfo(String nickname, String avatarUrl) {
		nicknameView.setText(nickname);
		avatarView.setText(avatarUrl);
	}
}
