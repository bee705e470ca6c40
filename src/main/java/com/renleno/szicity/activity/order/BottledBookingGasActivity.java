/*
 * Runs the bottled-gas ordering screen. onCreate wires the share and home buttons to one
 * BottledGasClickListener. If the SEND_139_EMAIL extra is set, it sends the order record on a
 * background RecordTask. When the user is logged in but the bind state is unsynced, it syncs
 * first. It always shows a notice dialog whose buttons go to BottledGasLoginDialogListener and
 * DismissFinishDialogListener. loadData and showDefaultLayout both fill contentLayout, the first
 * with bound-card data and the second with a fresh GasBookingView.
 */
package com.renleno.szicity.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.booking.GasBookingView;
import com.renleno.szicity.booking.RecordTask;
import com.renleno.szicity.booking.RequestHolder;
import com.renleno.szicity.model.GasStatusInformationModel;
import com.renleno.szicity.share.SharePopup;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 瓶装气订气
 */
public class BottledBookingGasActivity extends BaseActivity {
	Dialog progressDialog;
	GasBookingView gasBookingView;
	/**
	 * This stays null until loadData sees bind state "1". After that it carries the bound card
	 * number and ID number.
	 */
	GasStatusInformationModel bookingData;
	LinearLayout contentLayout;
	SharePopup sharePopup;
	/**
	 * Message 0 sent here is what loadData uses to continue the form setup.
	 */
	private Handler keyboardHandler = new BottledGasKeyboardHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bottled_booking_gas_layout);
		BottledGasClickListener clickListener = new BottledGasClickListener(this);
		findViewById(R.id.share_img).setOnClickListener(clickListener);
		findViewById(R.id.public_secondpage_title_btn_home).setOnClickListener(clickListener);
		contentLayout = (LinearLayout) findViewById(R.id.bottled_gas_content_layout);
		sharePopup = new SharePopup(this);
		progressDialog = DialogUtil.createProgressDialog(this, "数据请求中...");

		// 订气成功后重新打开时，勾选了139邮箱则把订气记录发送到139邮箱
		if (getIntent().getBooleanExtra("SEND_139_EMAIL", false)) {
			// The record is sent on a plain thread with a throwaway Handler, so nothing in this
			// class reacts to its result.
			new Thread(new RecordTask(new RequestHolder(), new Handler(), SessionUtils.getPhone(this), "",
					SzicityApplication.bottledGasCardNumber)).start();
		}
		// 已登录但尚未同步绑定状态时先同步，完成后 BottledGasHandler 载入订气表单
		if (SzicityApplication.isLoggedIn && !SessionUtils.isBindStateSynced()) {
			progressDialog.show();
			SessionUtils.startSync(this, new BottledGasHandler(this));
		}
		// The dialog is shown on every creation, independently of the sync above. It can therefore
		// appear while the progress dialog is still up.
		new AlertDialog.Builder(this).setTitle("瓶装气订气").setMessage(R.string.bottled_gas_notice)
				.setPositiveButton("确定", new BottledGasLoginDialogListener(this))
				.setNegativeButton("取消", new DismissFinishDialogListener(this)).show();
	}

	/**
	 * 载入订气表单：已开通订气服务时带上开通的燃气卡号和身份证号
	 */
	void loadData() {
		// The content is cleared first, so a repeated load never stacks two forms.
		contentLayout.removeAllViews();
		// equals is called on the static field, so bottledGasBindState must be non-null here. Any
		// other value leaves bookingData as it was.
		if (SzicityApplication.bottledGasBindState.equals("1")) {
			bookingData = new GasStatusInformationModel();
			bookingData.setCardno(SzicityApplication.bottledGasCardNumber);
			bookingData.setIdCard(SzicityApplication.bottledGasIdCard);
		}
		progressDialog.show();
		// The progress shown here is left for the keyboardHandler side to dismiss. Nothing in this
		// class hides it.
		keyboardHandler.sendEmptyMessage(0);
	}

	/**
	 * 未开通订气服务：从开通服务一步开始的订气表单
	 */
	void showDefaultLayout() {
		gasBookingView = new GasBookingView(this);
		contentLayout.addView(gasBookingView);
		// mKeyboardUtil is declared outside this class. It now points at the booking view's
		// keyboard.
		mKeyboardUtil = gasBookingView.getKeyboard();
	}
}
