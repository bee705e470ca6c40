/*
 * Runs a form for applying to have a Hong Kong/Macau travel permit endorsed by mail (type 1) or
 * for binding the applicant's details to the account (type 2). onCreate checks the login flag,
 * clears the bound-entry list and starts BindListTask, then builds the form; refreshBindItems
 * shows up to three saved entries as check rows, and checking one copies that entry into the form.
 * Submit validates the fields, packs them into a ProfileModel and starts BindTask or SignTask.
 * Confirmation dialogs are opened with showDialog and an id that showAlertDialog switches on.
 * Every task is given the same handler, and bindMessage is static, so it is shared across
 * instances.
 */
package com.renleno.szicity.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.net.task.BindListTask;
import com.renleno.szicity.net.task.BindTask;
import com.renleno.szicity.net.task.SignTask;
import com.renleno.szicity.net.task.UnbindTask;
import com.renleno.szicity.share.SharePopup;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮寄港澳通行证申请
 */
public class PassportSignActivity extends BaseActivity implements
		View.OnClickListener,CompoundButton.OnCheckedChangeListener,RadioGroup.OnCheckedChangeListener {
	private Spinner locationSpinner,hongkongTypeSpinner, macouTypeSpinner;
	private TextView homeButton, wordTextView1, wordTextView2;
	/**
	 * Handed to every network task started here; PassportSignHandler is built with this activity.
	 */
	Handler handler = new PassportSignHandler(this);
	/**
	 * Bound entries as ProfileModel objects; entry i belongs to check row i, so the list and
	 * checkBoxes must keep the same order.
	 */
	ArrayList passports;
	private LinearLayout passportSignLayout, warmPromptLayout; // warmPromptLayout:温馨提示
	private RadioGroup forwardRadioGroup,sensitiveRadioGroup;
	private EditText passNumberEt, passValidEt, idCardEt, birthDateEt,
			applicantNameEt, unitFullNameEt, mobileNumberEt,
			recipientAddressEt;
	EditText recipientNameEt;
	private String region, signType, sensitivePerson, location;
	View dialogView; // 签注对话框的布局
	/**
	 * Holds checkBox1, checkBox2 and checkBox3 in that order, which is the index order fillForm
	 * and refreshBindItems rely on.
	 */
	List checkBoxes;
	ProfileModel passport;
	/**
	 * Static, so it outlives any single instance; onDestroy sets it back to null and dialog -1
	 * shows it.
	 */
	public static String bindMessage; // 绑定信息的提示内容
	/**
	 * Stays 1 without extras; extras that lack "type" make getInt return 0, which shows the sign
	 * form, but then submit starts no task.
	 */
	private int type = 1; // 签注：1.邮寄港澳通行证；2.绑定港澳通行证
	SharePopup helper;
	private TextView tv_passportTip; //点击显示港澳通行证类型划分信息
	
	// 首次选择澳门时重置澳门签注类型下拉框
	private boolean initMacouSpinner = true;
	/**
	 * Set and cleared again inside the sign-success case of showAlertDialog.
	 */
	private boolean bindSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only asks for the close, so the layout and views below are still built when the
		// user is not logged in.
		if (SzicityApplication.isLoggedIn) {
			loadPassports();
		} else {
		    DialogUtil.showErrorDialog(PassportSignActivity.this, 7);
			finish();
		}
		setContentView(R.layout.passport_sign_layout);
		if (getIntent().getExtras() != null) {
			type = getIntent().getExtras().getInt("type");
		}
		homeButton = (TextView) findViewById(R.id.public_secondpage_title_btn_home);
		// Home and share use the same listener class, each with its own instance.
		homeButton.setOnClickListener(new PassportSignClickListener(this));
		findViewById(R.id.share_img).setVisibility(View.VISIBLE);
		findViewById(R.id.share_img).setOnClickListener(new PassportSignClickListener(this));
		helper = new SharePopup(PassportSignActivity.this);
		initViews();
	}

	/**
	 * Starts with a new empty list on every call, so earlier entries are dropped before the task
	 * runs; the activity is passed twice, once as context and once as itself.
	 */
	public void loadPassports() {
		passports = new ArrayList();
		new BindListTask(this, PassportSignActivity.this, handler).execute();

	}

	@Override
	protected void onDestroy() {
		// Cleared so a later instance does not show a stale bind message.
		bindMessage = null;
		super.onDestroy();
	}

	/**
	 * 显示对话框
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialog is built and shown by showAlertDialog itself; the value returned is only what
		// the base class gives.
		showAlertDialog(id);
		return super.onCreateDialog(id);
	}

	/**
	 * Ids: -1 shows the bind message, 0 is sign success, 2 shows dialogView, and 3, 4 and 5
	 * confirm unbinding rows 1 to 3. Any other id still shows a dialog, with only the icon.
	 */
	private void showAlertDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_hongkong);
		switch (id) {
		case -1:
		{
			/**
			 * 提示绑定信息
			 */
			builder.setTitle("港澳通行证绑定");
			builder.setMessage(bindMessage);
			// Every negative button gets a PassportSignDialogResetListener.
			addNegativeButton(builder, "确定");
		}
			break;
		case 0: 
		{
			/**
			 * 签注成功提示
			 */
			builder.setTitle("签注成功");
			bindSuccess = true;
			if (bindSuccess) {
				builder.setTitle("提示");
				builder.setMessage("签注成功");
				addNegativeButton(builder, "确定");
				bindSuccess = false;
				break;
			}
			if (passports.size() < 3) {
				addPositiveButton(builder, "好的", 0);
				builder.setMessage("您刚才提交的通行证申请人信息可与您的一号通进行绑定，下次申请可直接选择，无需重新输入。需要进行绑定吗？");
				addNegativeButton(builder, "不需要");
			} else {
				builder.setMessage(R.string.express_service_passport_sign_bind);
				addNegativeButton(builder, "确定");
			}
		}
			break;
		case 2: 
		{
			/**
			 * 签注对话框
			 */
			builder.setTitle("港澳通行证签注");
			// dialogView is set only by the submit path in onClick, which also hands it to
			// SignTask, so this case needs a submit to have happened first.
			builder.setView(dialogView);
			addNegativeButton(builder, "确定");
		}
			break;
		case 3:
		{
			/**
			 * 第一个解除绑定对话框
			 */
			builder.setMessage("您是否确定解除该绑定信息？");
			// Dialogs 3, 4 and 5 have the same text, so the id passed to the action listener is
			// all that tells the unbind rows apart.
			addPositiveButton(builder, "确定", 3);
			addNegativeButton(builder, "取消");
		}
			break;
		case 4:
		{
			/**
			 * 第二个解除绑定对话框
			 */
			builder.setMessage("您是否确定解除该绑定信息？");
			addNegativeButton(builder, "取消");
			addPositiveButton(builder, "确定", 4);
		}
			break;
		case 5:
		{
			/**
			 * 第三个解除绑定对话框
			 */
			builder.setMessage("您是否确定解除该绑定信息？");
			addPositiveButton(builder, "确定", 5);
			addNegativeButton(builder, "取消");
		}
			break;
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void addNegativeButton(AlertDialog.Builder builder, String string) {
		builder.setNegativeButton(string, new PassportSignDialogResetListener(this));
	}

	private void addPositiveButton(AlertDialog.Builder builder, String string, int type) {
		builder.setPositiveButton(string,
				new PassportSignDialogActionListener(this, type));
	}

	/**
	 * 锁定/解锁spinner
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Exactly one sign-type spinner is enabled at a time, the one for the region that is
		// checked.
		switch (checkedId) {
		case R.id.hongkong: {
			hongkongTypeSpinner.setEnabled(true);
			macouTypeSpinner.setEnabled(false);
			updateSpinnerColors(hongkongTypeSpinner, macouTypeSpinner);
		}
			break;
		case R.id.macou: {
			// The first Macau choice swaps the adapter built in initViews, which uses
			// test_list_item rows, for one with simple_spinner_item rows and selection 1; later
			// switches keep the user's choice.
			if(initMacouSpinner) {
				resetMacouAdapter();
				initMacouSpinner = false;
			}
			hongkongTypeSpinner.setEnabled(false);
			macouTypeSpinner.setEnabled(true);
			updateSpinnerColors(macouTypeSpinner, hongkongTypeSpinner);
			
		}
			break;
		}
	}

	/**
	 * 可选spinner的选项文字变为黑色，不可选的变为灰色
	 * 
	 * @param enabledSpinner
	 *            可选spinner
	 * @param unabledSpinner
	 *            不可选spinner
	 */
	private void updateSpinnerColors(Spinner enabledSpinner,
			Spinner unabledSpinner) {
		// getSelectedView is null before the spinner has a selected row laid out, so the colour is
		// skipped then.
		if (enabledSpinner.getSelectedView() != null) {
			((TextView) enabledSpinner.getSelectedView().findViewById(
					android.R.id.text1)).setTextColor(Color.BLACK);
		}

		if (unabledSpinner.getSelectedView() != null) {
			((TextView) unabledSpinner.getSelectedView().findViewById(
					android.R.id.text1)).setTextColor(Color.GRAY);
		}
	}

	private boolean isEmpty(String value) {
		// Only null and "" count as empty; a value of spaces passes.
		return null == value || value.equals("");
	}

	/**
	 * 输入框检查
	 */
	private boolean validateInput() {
		// Checks run in form order and stop at the first failure, so only one tip is shown; the
		// result is true only when all ten checks pass, and the pass number must also satisfy
		// DialogUtil.isValidPassNumber.
		boolean flag = false;
		if (isEmpty(passNumberEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入通行证号码", false);
		} else if (!DialogUtil.isValidPassNumber(passNumberEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "输入的通行证号有误", false);
		} else if (isEmpty(passValidEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入通行证有效期", false);
		} else if (isEmpty(idCardEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入身份证号码", false);
		} else if (isEmpty(birthDateEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入出生日期", false);
		} else if (isEmpty(applicantNameEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入申请人名称", false);
		} else if (isEmpty(unitFullNameEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入单位全称，无单位，填无", false);
		} else if (isEmpty(mobileNumberEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入快递收件人联系电话", false);
		} else if (isEmpty(recipientNameEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入收件人名称", false);
		} else if (isEmpty(recipientAddressEt.getText().toString())) {
			DialogUtil.showTip(PassportSignActivity.this, "请输入收件人地址", false);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 用绑定信息填写表单
	 * 
	 * @param index
	 */
	private void fillForm(int index) {
		// Reads back the same ProfileModel fields that onClick fills, e.g. the pass number is
		// stored with setPassNumber and read with getPassNumber. Both places must change together.
		// index must be below passports.size(). Unit name and recipient name are not filled.
		idCardEt.setText(((ProfileModel) passports.get(index)).getIdCard());
		passNumberEt.setText(((ProfileModel) passports.get(index)).getPassNumber());
		passValidEt.setText(((ProfileModel) passports.get(index))
				.getPassValidity());
		applicantNameEt.setText(((ProfileModel) passports.get(index))
				.getApplicantName());
		birthDateEt.setText(((ProfileModel) passports.get(index)).getBirthDate());
		recipientAddressEt.setText(((ProfileModel) passports.get(index))
				.getRecipientAddress());
		mobileNumberEt.setText(((ProfileModel) passports.get(index))
				.getRecipientMobile());
	}

	/**
	 * 清空表单
	 */
	private void clearForm() {
		// Clears the same seven fields fillForm sets; unit name and recipient name keep their
		// text.
		idCardEt.setText("");
		passNumberEt.setText("");
		passValidEt.setText("");
		applicantNameEt.setText("");
		recipientAddressEt.setText("");
		birthDateEt.setText("");
		mobileNumberEt.setText("");
	}

	/**
	 * 解除绑定
	 * 
	 * @param number
	 *            绑定信息的序号
	 */
	final void unbindPassport(int number) {
		// Given the row number and the live list, so the list must still match the rows shown.
		new UnbindTask(this, number, this.passports, handler).execute();
	}

	/**
	 * 绑定连接处理
	 */
	final void bindPassport() {
		// Sends the ProfileModel held in the passport field, not the form; the submit path builds
		// its own model instead.
		new BindTask(this, this.handler, this.passport).execute();
	}

	/**
	 * 处理UI显示解除绑定
	 */
	final void refreshBindItems() {
		// One row per bound pass, at most three; the other rows are hidden.
		for (int i = 0; i < checkBoxes.size(); i++) {
			if (i < passports.size()) {
				((CheckBox) checkBoxes.get(i)).setText(String.format(
						getResources().getString(R.string.passport_sign_bindinfo),
						((ProfileModel) passports.get(i)).getApplicantName(),
						((ProfileModel) passports.get(i)).getPassNumber()));
				((View) ((CheckBox) checkBoxes.get(i)).getParent())
						.setVisibility(View.VISIBLE);
				// A row that stays checked is filled again, so after the list changes the form
				// shows the entry now at that index.
				if (((CheckBox) checkBoxes.get(i)).isChecked()) {
					fillForm(i);
				}
			} else {
				((View) ((CheckBox) checkBoxes.get(i)).getParent())
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 重置澳门下拉框
	 */
	private void resetMacouAdapter() {
	    ArrayAdapter<CharSequence> macouAdapter = new ArrayAdapter<CharSequence>(
                this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.macouType_array));
        macouAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        macouTypeSpinner.setAdapter(macouAdapter);
        // Index 1 of macouType_array becomes the default again.
        macouTypeSpinner.setSelection(1); // 设置默认选择项
	}
	
	/**
	 * 初始化CheckBox及CheckBox对应的行显示
	 */
	private void initCheckBoxes() {
		checkBoxes = new ArrayList();
		CheckBox checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		CheckBox checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		CheckBox checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox1.setOnCheckedChangeListener(this);
		checkBox2.setOnCheckedChangeListener(this);
		checkBox3.setOnCheckedChangeListener(this);
		findViewById(R.id.tv_unbind1).setOnClickListener(this);
		findViewById(R.id.tv_unbind2).setOnClickListener(this);
		findViewById(R.id.tv_unbind3).setOnClickListener(this);

		// Adding order fixes index 0 to checkBox1, 1 to checkBox2 and 2 to checkBox3.
		checkBoxes.add(checkBox1);
		checkBoxes.add(checkBox2);
		checkBoxes.add(checkBox3);
		
		// Rows start hidden; refreshBindItems later shows them through each check box's parent
		// view.
		findViewById(R.id.layout_bindItem1).setVisibility(View.GONE);
		findViewById(R.id.layout_bindItem2).setVisibility(View.GONE);
		findViewById(R.id.layout_bindItem3).setVisibility(View.GONE);
		
	}

	/**
	 * 初始化editText
	 */
	private void initEditTexts() {
		passNumberEt = (EditText) findViewById(R.id.expressage_applypass_passnumber_et);
		passValidEt = (EditText) findViewById(R.id.expressage_applypass_passvalid_et);
		idCardEt = (EditText) findViewById(R.id.expressage_applypass_idcard_et);
		birthDateEt = (EditText) findViewById(R.id.expressage_applypass_birthdate_et);
		applicantNameEt = (EditText) findViewById(R.id.expressage_applypass_applicantname_et);
		applicantNameEt.addTextChangedListener(new PassNameWatcher(this));
		unitFullNameEt = (EditText) findViewById(R.id.expressage_applypass_unitfullname_et);
		mobileNumberEt = (EditText) findViewById(R.id.expressage_applypass_mobilenumber_et);
		// 默认填入登录手机号码作为收件人手机号码
		String phoneNum = SessionUtils.getPhone(this);
		// The formatted number may contain '*'; submit then sends the raw login number instead of
		// the text.
		if (null != phoneNum && !"".equals(phoneNum)) {
			mobileNumberEt.setText(DialogUtil.formatPhone(phoneNum));
		}
		recipientNameEt = (EditText) findViewById(R.id.expressage_applypass_recipientname_et);
		recipientAddressEt = (EditText) findViewById(R.id.expressage_applypass_recipientaddress_et);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		initCheckBoxes();
        TextView title = (TextView) findViewById(R.id.public_secondpage_title_tv);
		locationSpinner = (Spinner) findViewById(R.id.passprt_locate);
		wordTextView1 = (TextView)findViewById(R.id.word_textview1);
		wordTextView2 = (TextView)findViewById(R.id.word_textview2);
		wordTextView2.setVisibility(View.GONE);
		warmPromptLayout = (LinearLayout) findViewById(R.id.warm_prompt_linear);
		passportSignLayout = (LinearLayout) findViewById(R.id.passport_sing_ll);
		ArrayAdapter<CharSequence> locationAdapter = new ArrayAdapter<CharSequence>(
				this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.location_array));
		locationAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(locationAdapter);
		locationSpinner
				.setOnItemSelectedListener(new PassportSignSpinnerListener(this));

		hongkongTypeSpinner = (Spinner) findViewById(R.id.hongkong_sign_type);
		ArrayAdapter<CharSequence> hongkongAdapter = new ArrayAdapter<CharSequence>(
				this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.hongkongType_array));
		hongkongAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		hongkongTypeSpinner.setAdapter(hongkongAdapter);
		// Default Hong Kong sign type is index 2 of hongkongType_array.
		hongkongTypeSpinner.setSelection(2); // 设置默认选择项
		hongkongTypeSpinner
				.setOnItemSelectedListener(new PassportSignItemSelectListener(this));

        macouTypeSpinner = (Spinner) findViewById(R.id.macou_sign_type);
        // Uses test_list_item rows until the first Macau choice replaces this adapter.
        ArrayAdapter<CharSequence> macouAdapter = new ArrayAdapter<CharSequence>(
                this,
                android.R.layout.test_list_item,
                getResources().getStringArray(R.array.macouType_array));
        macouAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        macouTypeSpinner.setAdapter(macouAdapter);
        macouTypeSpinner.setSelection(1); // 设置默认选择项
        // Starts disabled; only the Macau radio button enables it.
        macouTypeSpinner.setEnabled(false);
        macouTypeSpinner
                .setOnItemSelectedListener(new PassportSignMacauTypeListener(this));

        initEditTexts();
		((Button) findViewById(R.id.expressage_applypass_commit_btn))
				.setOnClickListener(this);
		forwardRadioGroup = (RadioGroup) findViewById(R.id.forward_to);
		sensitiveRadioGroup = (RadioGroup) findViewById(R.id.sensitive_person);
		forwardRadioGroup.setOnCheckedChangeListener(this);
		tv_passportTip = (TextView) findViewById(R.id.tv_passpotr_tip); // 溫馨提示内容

		// Bind mode hides the sign section, and the title changes to match.
		if (type == 2) {
			title.setText("港澳通行证绑定");
			wordTextView1.setVisibility(View.GONE);
			wordTextView2.setVisibility(View.GONE);
			passportSignLayout.setVisibility(View.GONE);
		}
		else {
	        title.setText("港澳签注");
			wordTextView1.setVisibility(View.VISIBLE);
			wordTextView2.setVisibility(View.GONE);
			warmPromptLayout.setVisibility(View.VISIBLE);
			passportSignLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * checkbox监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		/**
		 * 控制checkbox的互斥
		 */
		if (isChecked) {
			// Each setChecked(false) on a box that was checked calls back here with false and runs
			// clearForm before fillForm below. For example, checking box 2 while box 1 is checked
			// clears the form, then fills it from entry 1. Unchecking the checked box leaves the
			// form empty.
			switch (buttonView.getId()) {
			case R.id.checkBox1:
				((CheckBox) checkBoxes.get(1)).setChecked(false);
				((CheckBox) checkBoxes.get(2)).setChecked(false);
				fillForm(0);
				break;
			case R.id.checkBox2:
				((CheckBox) checkBoxes.get(0)).setChecked(false);
				((CheckBox) checkBoxes.get(2)).setChecked(false);
				fillForm(1);
				break;
			case R.id.checkBox3:
				((CheckBox) checkBoxes.get(1)).setChecked(false);
				((CheckBox) checkBoxes.get(0)).setChecked(false);
				fillForm(2);
				break;
			}
		} else {
			clearForm();
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null unless the send-email box is checked, and then it is the login phone.
		String emailStr = null;
		switch (v.getId()) {
		case R.id.tv_unbind1:
			// Rows 1, 2 and 3 open dialogs 3, 4 and 5.
			showDialog(3);
			break;
		case R.id.tv_unbind2:
			showDialog(4);
			break;
		case R.id.tv_unbind3:
			showDialog(5);
			break;
		case R.id.expressage_applypass_commit_btn:
			// On failure validateInput has already shown the tip, and nothing is built or sent.
			if (!validateInput()) {
				break;
			}
			location = locationSpinner.getSelectedItem().toString();
			// Any id other than the Hong Kong button, including -1 when none is checked, is
			// treated as Macau.
			if (forwardRadioGroup.getCheckedRadioButtonId() == R.id.hongkong) {
				region = "香港";
				signType = hongkongTypeSpinner.getSelectedItem().toString();
			} else {
				region = "澳门";
				signType = macouTypeSpinner.getSelectedItem().toString();
			}
			// Anything but the yes button, including no choice, is sent as 否.
			if (sensitiveRadioGroup.getCheckedRadioButtonId() == R.id.yes) {
				sensitivePerson = "是";
			} else {
				sensitivePerson = "否";
			}
			// 收件人手机号码被掩码显示时使用登录手机号码
			String mobileNum = mobileNumberEt.getText().toString();
			String ckMobileNum = (mobileNum.contains("*")) ? SessionUtils
					.getPhone(this) : mobileNum;

			// Inflated again on every submit, replacing the view the last dialog used.
			dialogView = LayoutInflater.from(this).inflate(
					R.layout.passport_sign_dialog_layout, null);
			ProfileModel signInfo = new ProfileModel();
			// The pass number is upper-cased, so "c12345678" is sent as "C12345678".
			signInfo.setPassNumber(passNumberEt.getText().toString().toUpperCase());
			signInfo.setPassValidity(passValidEt.getText().toString());
			signInfo.setIdCard(idCardEt.getText().toString());
			signInfo.setBirthDate(birthDateEt.getText().toString());
			signInfo.setApplicantName(applicantNameEt.getText().toString());
			signInfo.setUnitFullName(unitFullNameEt.getText().toString());
			// 收件人手机号码
			signInfo.setRecipientMobile(ckMobileNum);
			// 收件人姓名
			signInfo.setRecipientName(recipientNameEt.getText().toString());
			// 收件人地址
			signInfo.setRecipientAddress(recipientAddressEt.getText().toString());
			// 前往地区
			signInfo.setRegion(region);
			// 签注类型
			signInfo.setSignType(signType);
			// 敏感人员
			signInfo.setSensitivePerson(sensitivePerson);
			// 办理地点
			signInfo.setLocation(location);

			// Type 2 binds the form data directly and type 1 sends it as a sign request; any other
			// type starts nothing.
			if (type == 2) { // type为操作类型，1:港澳通行证邮寄；2：港澳通行证绑定
				new BindTask(PassportSignActivity.this, handler, signInfo)
						.execute();
			} else if (type == 1) {
				final CheckBox sendEmailCheckBox = (CheckBox) findViewById(R.id.send_139_email_checkbox);
				if (sendEmailCheckBox.isChecked()) {
					emailStr = SessionUtils.getPhone(this);
				}
				SignTask signTask = new SignTask(this, signInfo, handler, type, emailStr);
				signTask.setDialogView(dialogView);
				signTask.execute();
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * 港澳通行证类型划分点击
	 * @param view
	 */
	public void onClickPassportTip(View view) {
		// Each tap flips the tip between visible and gone.
		if (tv_passportTip.getVisibility() == View.VISIBLE) {
			tv_passportTip.setVisibility(View.GONE);
		} else {
			tv_passportTip.setVisibility(View.VISIBLE);
		}
	}
}
