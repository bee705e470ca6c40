/*
 * The loading dialog opens before the query thread starts, and it is kept in a package field that
 * CheckPhoneBillHandler in the same package can reach. Nothing on the page is filled until
 * showUserInfo runs.
 */
package com.renleno.szicity.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.model.CustomsCapturePictureModel;
import com.renleno.szicity.task.BitmapLoadTask;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 话费查询: queries the logged-in phone through CheckPhoneBillTask; CheckPhoneBillHandler shows
 * the answer through showUserInfo, which loads the avatar picture with BitmapLoadTask.
 */
public class CheckPhoneBillActivity extends BaseActivity {

	Dialog loadingDialog;

	/**
	 * Package fields that this class never writes; showUserInfo works from its arguments instead.
	 */
	String nickname;

	String avatarUrl;

	private TextView nicknameView;

	private ImageView avatarView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_phone_bill_layout);
		TextView tv = (TextView) findViewById(R.id.public_secondpage_title_tv);
		tv.setText("话费查询");
		nicknameView = (TextView) findViewById(R.id.check_phone_bill_nickname_tv);
		avatarView = (ImageView) findViewById(R.id.check_phone_bill_avatar_tv);

		loadingDialog = DialogUtil.createLoadingDialog(this, "数据加载中...");
		loadingDialog.show();
		new Thread(new CheckPhoneBillTask(this, new CheckPhoneBillHandler(this),
				SessionUtils.getPhone(this))).start();
	}

	void showUserInfo(String nickname, String avatarUrl) {
		nicknameView.setText(nickname);
		// BitmapLoadTask takes a picture model, so the URL is wrapped in one.
		CustomsCapturePictureModel avatar = new CustomsCapturePictureModel();
		avatar.setPhotoUrl(avatarUrl);
		// new Handler() binds to the Looper of the calling thread, so showUserInfo must run on the
		// main thread for the bitmap to be set there.
		new BitmapLoadTask(this, avatar, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				avatarView.setImageBitmap((Bitmap) msg.obj);
			}
		}).execute();
	}
}
