/*
 * Shows the social-insurance login form, checks the ID number, password, phone number and
 * verification code a user types, and stores the login in a PreferenceStore. onCreate builds a
 * progress dialog, then calls initViews, loadSavedLogin and setClickListeners in that order.
 * loadSavedLogin is where prefs is created, so validateLogin and saveLoginInfo depend on it having
 * run. Clicks on the buttons and links go to separate listener classes that receive this activity,
 * so they can reach its package-visible fields and methods such as validateLogin, authCodeSent and
 * registerDialog.
 */
package com.renleno.szicity.activity.query;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaro.sdk.AccountStore;
import com.renleno.szicity.R;
import com.renleno.szicity.util.IdCardValidator;
import com.renleno.szicity.util.PreferenceStore;

/**
 * 社保查询登陆界面
 * 
 */
public class LoginShebaoActivity extends Activity {
	public static boolean loginInProgress = false;
	private TextView homeButton, titleText, forgetPassText;
	private EditText identityIdEdit, passwordEdit, authCodeEdit;
	EditText phoneEdit;
	private Button registerButton, loginButton, authCodeButton;
	CheckBox rememberCheckBox;
	AlertDialog registerDialog;
	String identityId, password, phoneNumber, authCode;
	LoginShebaoTask loginShebaoTask;
	private LoginShebaoButtonListener clickListener;
	private PreferenceStore prefs;

	private final String tag = "LoginShebaoActivity";

	void showToast(String hint) {
		Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Always sets is_online and writes the ID, password and phone number; saveRecord only decides
	 * the is_record flag. loadSavedLogin later reads that flag to refill the form, and
	 * validateLogin reads it to skip the sent-code check.
	 */
	void saveLoginInfo(boolean saveRecord) {
		prefs.putBoolean("is_online", true);
		if (saveRecord) {
			prefs.putBoolean("is_record", true);
			prefs.putString("identiny_id", identityId);
			prefs.putString("password", password);
			prefs.putString("phone_number", phoneNumber);
		} else {
			prefs.putBoolean("is_record", false);
			prefs.putString("identiny_id", identityId);
			prefs.putString("password", password);
			prefs.putString("phone_number", phoneNumber);
		}
	}

	private void initViews() {
		homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
		homeButton.setOnClickListener(new LoginShebaoCloseListener(this));
		titleText = (TextView) findViewById(R.id.public_secondpage_title_tv);

		identityIdEdit = (EditText) findViewById(R.id.identiny_id_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		authCodeEdit = (EditText) findViewById(R.id.authcode_edit);
		forgetPassText = (TextView) findViewById(R.id.text_forget_pass);
		rememberCheckBox = (CheckBox) findViewById(R.id.checkBox);

		registerButton = (Button) findViewById(R.id.button_setting_login_register);
		loginButton = (Button) findViewById(R.id.button_setting_login);
		authCodeButton = (Button) findViewById(R.id.btn_get_auth_code);
		String text = "";
		forgetPassText.setText(Html.fromHtml(text));

		initRegisterDialog();
	}

	/**
	 * Maps IdCardValidator result codes to toasts: 0 is valid, 1 is a length error, 2 is a
	 * birth-date error, and 3 to 5 share one generic message. Any other code shows nothing and
	 * returns false.
	 */
	private boolean validateIdCard(String identityId) {
		boolean isValid = false;

		switch (IdCardValidator.validateIdCard(identityId)) {
		case 0:
			isValid = true;
			break;
		case 1:
			showToast("您输入的身份证号码长度有误！");
			break;
		case 2:
			showToast("您输入的身份证号码出生日期有误！");
			break;
		case 3:
		case 4:
		case 5:
			showToast("您输入的身份证号码有误！");
			break;
		}

		return isValid;
	}

	/**
	 * Creates prefs, so it must run before any validation or saving. Saved values that are missing
	 * fall back to empty strings.
	 */
	private void loadSavedLogin() {
		titleText.setText(getResources().getString(R.string.login_login));
		prefs = PreferenceStore.init(this);
		if (prefs.getBoolean("is_record", false)) {
			identityIdEdit.setText(prefs.getString("identiny_id", ""));
			passwordEdit.setText(prefs.getString("password", ""));
			phoneEdit.setText(prefs.getString("phone_number", ""));
			rememberCheckBox.setChecked(true);
		} else {
			rememberCheckBox.setChecked(false);
		}
	}

	/**
	 * Copies the trimmed inputs into the shared fields that saveLoginInfo later stores, then
	 * checks them in order and stops at the first failure with a single toast. The phone number
	 * must be exactly 11 characters and the code exactly 6, so a 10-character phone number stops
	 * at the length toast before the code is looked at.
	 */
	final boolean validateLogin() {
		boolean isValid = false;
		identityId = identityIdEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		phoneNumber = phoneEdit.getText().toString().trim();
		authCode = authCodeEdit.getText().toString().trim();

		if (TextUtils.isEmpty(identityId)) {
			showToast("");
		} else if (validateIdCard(identityId) == false) {

		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入您的密码");
		} else if (TextUtils.isEmpty(phoneNumber)) {
			showToast("请输入您的手机号码");
		} else if (phoneNumber.length() != 11) {
			showToast("您输入的手机号码长度有误");
		} else if (prefs.getBoolean("is_record", false)) {/* 已经注册过 */
			if (TextUtils.isEmpty(authCode)) {
				showToast("");
			} else if (authCode.length() != 6) {
				showToast("您输入的验证码长度有误");
			} else {
				isValid = true;
			}
		} else if (authCodeSent == false) {
			showToast("");
		} else if (TextUtils.isEmpty(authCode)) {
			showToast("");
		} else if (authCode.length() != 6) {
			showToast("您输入的验证码长度有误");
		} else {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Starts false for each new activity instance and is read only on the path where is_record is
	 * not stored.
	 */
	boolean authCodeSent = false;

	/**
	 * Returns true when the number is invalid, the opposite sense of validateLogin, and refreshes
	 * phoneNumber. Only emptiness and the 11-character length are checked.
	 */
	final boolean validatePhone() {
		boolean isInvalid = true;
		phoneNumber = phoneEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("手机号码不能为空");
		} else if (phoneNumber.length() != 11) {
			showToast("您输入的手机号码长度有误");
		} else {
			isInvalid = false;
		}
		return isInvalid;
	}

	/**
	 * 初始化注册对话框
	 */
	private void initRegisterDialog() {
		// The dialog is built here but not shown. onKeyDown dismisses it on Back.
		registerDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_setting_register_dialog, null);
		registerDialog.setView(view);
		Button register = (Button) view.findViewById(R.id.dialog_regiser_btn);
		Button cancle = (Button) view.findViewById(R.id.dialog_cancle_btn);
		register.setOnClickListener(new LoginShebaoWebsiteListener(this));
		cancle.setOnClickListener(new LoginShebaoDismissListener(this));
	}

	/**
	 * A single listener instance serves all four views. This must run after initViews, because
	 * that is where the views are assigned.
	 */
	public void setClickListeners() {
		clickListener = new LoginShebaoButtonListener(this);
		registerButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		authCodeButton.setOnClickListener(clickListener);
		forgetPassText.setOnClickListener(clickListener);
	}

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_login_login);

		progressDialog = new ProgressDialog(this);
		// Back can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.logining);
		progressDialog.setMessage(getString(R.string.please_waiting));

		initViews();
		loadSavedLogin();
		setClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean answer = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the register dialog is open, Back only closes it and consumes the event.
			if (registerDialog.isShowing()) {
				registerDialog.dismiss();
				answer = true;
			} else
				answer = super.onKeyDown(keyCode, event);
		} else {
			answer = super.onKeyDown(keyCode, event);
		}
		return answer;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The AccountStore hooks are called in pairs with onResume on every lifecycle pass.
		AccountStore.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AccountStore.onResume(this);
	}

}
