/*
 * Drives two login forms on tabs: one with a service password, one with an SMS dynamic password
 * guarded by a captcha drawn on the device. Each click checks its fields, shows a message for the
 * first empty or wrong one, and otherwise starts a LoginRequestRunnable on a new thread, whose
 * result goes to LoginHandler. Saved credentials prefill the first tab, and finish reopens
 * MainActivity when the login came from source 11.
 */
package com.renleno.szicity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.renleno.szicity.net.LoginRequestRunnable;
import com.renleno.szicity.util.CaptchaGenerator;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 登录：手机号码 + 服务密码，或 手机号码 + 验证码 + 短信动态密码。登录结果由 LoginHandler 处理，
 * 成功后按 sourceType 打开相应页面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	final String tag = "LoginActivity";
	Dialog loadingDialog;
	/** The server this client registers with after a login. */
	String host;
	String phoneNumber;
	String password;
	CheckBox autoLoginCheckBox;
	CheckBox savePasswordCheckBox;
	/** Where the login was asked for (DialogUtil.SOURCE_TYPE): LoginHandler opens the page it names. */
	int sourceType;

	private final LoginHandler handler = new LoginHandler(this);
	private final CaptchaGenerator captchaGenerator = new CaptchaGenerator();
	/**
	 * Text drawn in the current captcha image; it is replaced whenever refreshCaptcha runs, so a
	 * code typed for an older image no longer matches.
	 */
	String captchaText;
	private EditText phoneEdit1, passwordEdit, phoneEdit2, captchaEdit, dynamicPasswordEdit;
	private ImageView captchaImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		sourceType = getIntent().getIntExtra(DialogUtil.SOURCE_TYPE, 0);
		host = getString(R.string.server_base_url);

		phoneEdit1 = (EditText) findViewById(R.id.phone_number_et_1);
		passwordEdit = (EditText) findViewById(R.id.phone_service_pwd_et_1);
		phoneEdit2 = (EditText) findViewById(R.id.phone_number_et_2);
		captchaEdit = (EditText) findViewById(R.id.verification_number_et_2);
		dynamicPasswordEdit = (EditText) findViewById(R.id.dynamic_pwd_et_2);
		LoginFocusListener focusListener = new LoginFocusListener(this);
		for (EditText edit : new EditText[] { phoneEdit1, passwordEdit, phoneEdit2, captchaEdit,
				dynamicPasswordEdit }) {
			edit.setOnFocusChangeListener(focusListener);
		}
		autoLoginCheckBox = (CheckBox) findViewById(R.id.login_auto_login_cb);
		savePasswordCheckBox = (CheckBox) findViewById(R.id.login_save_password_cb);
		captchaImage = (ImageView) findViewById(R.id.login_captcha_img);
		captchaImage.setOnClickListener(this);
		findViewById(R.id.login_btn_1).setOnClickListener(this);
		findViewById(R.id.login_btn_2).setOnClickListener(this);
		findViewById(R.id.login_get_dynamic_pwd_btn).setOnClickListener(this);
		findViewById(R.id.login_close_btn).setOnClickListener(this);
		((RadioGroup) findViewById(R.id.login_tab_group)).setOnCheckedChangeListener(this);

		// The auto-login box is restored only when the password was saved, so otherwise it stays
		// unchecked.
		if (SessionUtils.isSavePassword(this)) {
			phoneEdit1.setText(SessionUtils.getPhone(this));
			passwordEdit.setText(SessionUtils.getPreferenceString(this, "PWD"));
			savePasswordCheckBox.setChecked(true);
			autoLoginCheckBox.setChecked(SessionUtils.isAutoLogin(this));
		}
		// Draws the first captcha before the user can ask for a dynamic password.
		refreshCaptcha();
	}

	private void refreshCaptcha() {
		captchaText = captchaGenerator.randomText(4);
		captchaImage.setImageBitmap(captchaGenerator.createCaptchaBitmap(captchaText, 120, 48));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the first tab shows panel 2.
		boolean first = checkedId == R.id.login_tab_1;
		findViewById(R.id.login_panel_1).setVisibility(first ? View.VISIBLE : View.GONE);
		findViewById(R.id.login_panel_2).setVisibility(first ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_captcha_img) {
			refreshCaptcha();
		} else if (id == R.id.login_close_btn) {
			finish();
		} else if (id == R.id.login_btn_1) {
			// Inputs are trimmed, so a field holding only spaces counts as empty.
			phoneNumber = phoneEdit1.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			if (phoneNumber.equals("")) {
				DialogUtil.showMessage(this, "请输入手机号码", false);
			} else if (password.equals("")) {
				DialogUtil.showMessage(this, "请输入服务密码", false);
			} else {
				request(153, password);
			}
		} else if (id == R.id.login_get_dynamic_pwd_btn) {
			phoneNumber = phoneEdit2.getText().toString().trim();
			if (phoneNumber.equals("")) {
				DialogUtil.showMessage(this, "请输入手机号码", false);
			} else if (!captchaEdit.getText().toString().trim().equalsIgnoreCase(captchaText)) {
				// The comparison trims and ignores case, so for captcha aB3x the input " AB3X "
				// matches; a miss also draws a new captcha, so the next try must match a new code.
				DialogUtil.showMessage(this, "验证码错误", false);
				refreshCaptcha();
			} else {
				// Passes a null secret and an SmsCodeSentCallback, and shows no loading dialog,
				// unlike request.
				new Thread(new LoginRequestRunnable(handler, 258, phoneNumber, null,
						new SmsCodeSentCallback(this))).start();
			}
		} else if (id == R.id.login_btn_2) {
			phoneNumber = phoneEdit2.getText().toString().trim();
			String dynamicPassword = dynamicPasswordEdit.getText().toString().trim();
			if (phoneNumber.equals("")) {
				DialogUtil.showMessage(this, "请输入手机号码", false);
			} else if (dynamicPassword.equals("")) {
				DialogUtil.showMessage(this, "请输入动态密码", false);
			} else {
				request(256, dynamicPassword);
			}
		}
	}

	/** 返回键也经过 finish()，以便设置页的登录重新打开主页面。 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/** 设置页的登录（source 11）关闭了主页面：登录页关闭时重新打开主页面。 */
	@Override
	public void finish() {
		// For any other source type the page just closes and returns to the screen that started
		// the login.
		super.finish();
		if (sourceType == 11) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	/**
	 * phoneNumber must already be set by the caller, because the runnable receives the field's
	 * value; loadingDialog is kept in a package field, where LoginHandler in the same package can
	 * reach it.
	 */
	private void request(int what, String secret) {
		loadingDialog = DialogUtil.createLoadingDialog(this, "正在登录...");
		loadingDialog.show();
		new Thread(new LoginRequestRunnable(handler, what, phoneNumber, secret, null)).start();
	}
}
