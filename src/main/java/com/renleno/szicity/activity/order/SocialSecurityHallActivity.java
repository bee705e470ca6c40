/*
 * Runs the social security hall screen, which has a business query panel and an appointment panel
 * that swap through tab clicks or the SOCIALSECURITY_KEY extra. onCreate finds the widgets and
 * routes their clicks through onClick to handleClick. handleClick checks the input, then starts
 * the personal, child and guardian, or loss report query tasks, or opens the transaction detail
 * screen. onResume reads the stored number and sets bindStatusText, computerNumEdit and isBound,
 * and handleClick later uses isBound to choose the bind dialog mode.
 */
package com.renleno.szicity.activity.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.LoginShebaoActivity;
import com.renleno.szicity.activity.query.TransactDetailActivity;
import com.renleno.szicity.net.GeneralTask;
import com.renleno.szicity.task.ChildAndAdultQueryTask;
import com.renleno.szicity.task.LostInsuranceQueryTask;
import com.renleno.szicity.task.PersonalInsuranceQueryTask;
import com.renleno.szicity.util.PreferenceStore;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;
import com.renleno.szicity.view.transact.KeyboardHelper;

/**
 * 社保大厅
 * 
 * 
 */
public class SocialSecurityHallActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Home title text; clicking it reaches handleClick, which finishes the activity.
	 */
	private TextView titleHomeText;

	// 我要领验证码按钮
	private Button getCodeButton;
	private Button useGetCodeButton;
	// 发送到139邮箱按钮
	private Button sendEmailButton;
	// 验证码输入框
	private EditText authCodeEdit;
	/**
	 * Filled by showAuthCode with the expiry label.
	 */
	private TextView expireTimeText;

	// 进度条
	ProgressBar progressBar;
	// 弹出页
	PopupWindow authCodePopup;

	/**
	 * Set in onCreate before setupButtons runs, because setupButtons inflates the popup content
	 * with it.
	 */
	private LayoutInflater layoutInflater;

	/**
	 * Lost report button; handleClick checks the id card and a 9-character number before starting
	 * LostInsuranceQueryTask.
	 */
	private Button reportLossButton; // 挂失按钮
	private EditText idNumEdit;// 身份证编辑框
	private EditText personalNumEdit;// 个人电脑号编辑框

	/**
	 * 绑定与取消绑定提示字段，默认是未绑定
	 */
	boolean isBound = true;

	/**
	 * Its text is set in onResume to the bind prompt or the check-binding text. Clicking it opens
	 * a BindAlertDialog whose mode follows isBound.
	 */
	TextView bindStatusText;

	// ************* 非本地城市户籍参保查询start******************
	EditText computerNumEdit; // 电脑号(7或9位)

	/**
	 * Hidden before a plain-number query and shown straight away for the masked-number query; the
	 * query task also receives it through setResultLayout.
	 */
	View personalInfoLayout; // 个人信息布局
	private TextView personalNumberText; // 个人电脑号
	private TextView statusText; // 状态
	private TextView pensionText; // 养老状态
	private TextView medicalText; // 医疗状态
	private TextView injuryText; // 工伤状态
	private TextView unemployedText; // 失业状态
	private TextView medicalBalanceText; // 医疗余额
	private TextView pensionBalanceText; // 养老余额

	/**
	 * Starts the personal query branch in handleClick.
	 */
	private Button personalFindButton; // 个人查询按钮
	// ************* 非本地城市户籍参保查询end******************

	// ************* 学生参保信息查询start******************
	private EditText childIdEdit; // 儿童身份证
	private EditText guardianIdEdit; // 监护人身份证

	/**
	 * Passed to ChildAndAdultQueryTask as its result layout.
	 */
	private View childInfoLayout; // 个人信息布局
	private TextView childComputerNumberText; // 电脑号
	private TextView childNameText; // 儿童姓名
	private TextView childIdText; // 儿童身份证
	private TextView childFamilyAddressText; // 家庭地址
	private TextView childHujiAddressText; // 户籍地址
	private TextView childGuardianOneText; // 第一监护人
	private TextView childGuardianTwoText; // 第二监护人

	/**
	 * Starts the child and guardian query branch in handleClick.
	 */
	private Button childFindButton; // 个人查询按钮
	// ************* 学生参保信息查询end******************

	// ************* 社保账户资金查询start******************
	private Button medicalDetailButton; // 医疗详情按钮
	/**
	 * Opens transaction detail type 4 through openTransactDetail.
	 */
	private Button socialPaymentButton; // 社保缴费按钮
	// ************* 社保账户资金查询end******************
	String shebaoNum;
	// *******************绑定与解绑社保对象*****************
	// 用户登陆成功后存储用户的信息
	PreferenceStore sessionHelper;
	// 与服务器端交互的对象
	GeneralTask dataHolder;
	/**
	 * Built during field initialisation with this activity. Every BindAlertDialog created in
	 * handleClick gets this handler, so the dialog's results come back through it.
	 */
	Handler bindHandler = new SocialSecurityHandler(this);

	// 业务查询类型 scrollview
	private ScrollView businessQueryLayout;
	// 业务预约类型
	private View orderLayout;
	/**
	 * Passed with businessQueryLayout to the child query task through setScrollContainer.
	 */
	private LinearLayout contentLayout;

	/**
	 * Must run after layoutInflater is assigned, because it inflates the auth-code popup. The two
	 * code buttons each get their own SocialSecurityClickListener, while sendEmailButton starts
	 * disabled and not clickable.
	 */
	private void setupButtons() {
		getCodeButton = (Button) findViewById(R.id.get_code);
		getCodeButton.setOnClickListener(new SocialSecurityClickListener(this));

		useGetCodeButton = (Button) findViewById(R.id.use_get_code);
		useGetCodeButton.setOnClickListener(new SocialSecurityClickListener(this));

		sendEmailButton = (Button) findViewById(R.id.send_email);
		authCodeEdit = ((EditText) findViewById(R.id.authcode_edit));
		expireTimeText = ((TextView) findViewById(R.id.textview_expiretime));
		progressBar = ((ProgressBar) findViewById(R.id.transact_progressbar_5));
		// 初始化时置灰发送按钮
		sendEmailButton.setClickable(false);
		sendEmailButton.setEnabled(false);

		View popupView = this.layoutInflater.inflate(
				R.layout.view_transact_5_use_get_code_info, null);
		// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of its inflated
		// content.
		authCodePopup = new PopupWindow(popupView, -2, -2);
		authCodePopup.setFocusable(true);
		// PopupWindow only reacts to outside touches and back presses for dismissal when it has a
		// background. onKeyUp also closes this popup on back.
		authCodePopup.setBackgroundDrawable(new BitmapDrawable());
		popupView.setOnTouchListener(new SocialSecurityTouchListener(this));

	}

	/**
	 * Checks the static LoginShebaoActivity.loginInProgress flag. When it is false, the user sees
	 * a message and LoginShebaoActivity starts for result with request code 200, which is also put
	 * in the extras. Otherwise TransactDetailActivity opens with the given type as
	 * EXTRA_TRANSACT_DETAIL_INDEX; handleClick passes 3, 4 or 1.
	 */
	private void openTransactDetail(int type) {
		if (!LoginShebaoActivity.loginInProgress) { // 尚未登录
			DialogUtil.showMessage(this, "请先登录后再进行查询！", true);
			Intent intent = new Intent();
			intent.setClass(this, LoginShebaoActivity.class);
			intent.putExtra("requestCode", 200);
			this.startActivityForResult(intent, 200);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, TransactDetailActivity.class);
			intent.putExtra("EXTRA_TRANSACT_DETAIL_INDEX", type);
			startActivity(intent);
		}
	}

	/**
	 * Puts the code into authCodeEdit and prefixes the expiry with the label; for example,
	 * expiretime "T" shows as "有效期至T".
	 */
	public void showAuthCode(String authCode, String expiretime) {
		this.authCodeEdit.setText(authCode);
		this.expireTimeText.setText("有效期至" + expiretime);
	}

	/**
	 * Dispatches on a view id. onClick calls it, and onCreate calls it directly with a tab id to
	 * pick the starting panel. An id that matches no branch does nothing.
	 */
	public void handleClick(int id) {
		if (id == R.id.public_secondpage_title_btn_home) {
			finish();
		} else if(id == R.id.a_tab_social_security_business_query){
			// The two tab branches each hide one panel and show the other, so after either click
			// exactly one panel is visible.
			orderLayout.setVisibility(View.GONE);
			businessQueryLayout.setVisibility(View.VISIBLE);
		} else if(id == R.id.a_tab_social_security_order) {
			businessQueryLayout.setVisibility(View.GONE);
			orderLayout.setVisibility(View.VISIBLE);
		
		}

		else if (id == R.id.social_insurance_detail_bunded_textview) {
			// Binding needs a logged-in user; otherwise tip 3 is shown and no dialog opens.
			if (SzicityApplication.isLoggedIn) {

				// isBound is true when onResume found no stored number, which gives mode 1; false
				// gives mode 2. Each click builds a new dialog.
				if (isBound) {
					BindAlertDialog bindDialog = new BindAlertDialog(
							this, this, R.layout.bind_shebao_alertdialog, 1,
							bindHandler);
					bindDialog.setMode(1);
					bindDialog.show();
				} else if (!isBound) {

					BindAlertDialog bindDialog = new BindAlertDialog(
							this, this, R.layout.bind_shebao_alertdialog, 1,
							bindHandler);
					bindDialog.setMode(2);
					bindDialog.show();
				}
			} else {
				DialogUtil.showTip(this, 3);
			}
		} else if (id == R.id.social_insurance_detail_ault_find_button) {
			// 个人查询
			// 发送邮件
			String sendEmail = null;
			// When the 139 email box is checked, the session phone is passed to the task;
			// otherwise sendEmail stays null.
			CheckBox checkBox = (CheckBox) findViewById(R.id.send_139_email_checkbox);
			if (checkBox.isChecked()) {
				sendEmail = SessionUtils.getPhone(this);
			}

			// Checks run in order: empty first, then length must be 7 or 9 (for example, 8
			// characters is rejected and the focus returns to the field), then the "*" test. A
			// masked number must therefore also have 7 or 9 characters to reach the masked branch.
			String computerNum = computerNumEdit.getText().toString().trim();
			if ("".equals(computerNum)) {
				DialogUtil.showMessage(this, "个人电脑号不能为空", false);
			} else if (computerNum.length() != 9 && computerNum.length() != 7) {
				DialogUtil.showMessage(this, "输入的电脑号有误", false);
				computerNumEdit.requestFocus();
			} else if (computerNum.contains("*")) { // 139邮箱登陆后查询当前用户的电脑号
				// 获得当前用户的电脑号
				String tmpComputerNum = shebaoNum;
				// 将电脑号写入“我的社保”界面
				personalNumberText.setText(shebaoNum);
				// 取得我的社保信息
				if (SessionUtils.isFlagSet(1)
						&& SessionUtils.getInsuranceMap() == null) {
					// Reached only when flag 1 is set and no insurance map is cached; it returns
					// before any result view is filled or any task starts.
					DialogUtil.showMessage(this, "服务器异常！", true);
					return;
				}
				// 将信息写入到我的信息栏
				statusText.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdstcd"));
				// The cached map fills the result views right away, one key per field, before the
				// task below receives the same views.
				pensionText.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdedst"));
				medicalText.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdmest"));
				injuryText.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdidst"));
				unemployedText
						.setText((CharSequence) SessionUtils.getInsuranceMap().get("pdlbst"));
				medicalBalanceText.setText((CharSequence) SessionUtils.getInsuranceMap().get(
						"doctorinsurance"));
				pensionBalanceText.setText((CharSequence) SessionUtils.getInsuranceMap().get(
						"oldinsurance"));
				// The cached results show at once. The task is then given shebaoNum, the stored
				// full number, because the edit text only holds the masked form written by
				// onResume.
				personalInfoLayout.setVisibility(View.VISIBLE);
				// 将信息写入到我的社保中
				PersonalInsuranceQueryTask pt = new PersonalInsuranceQueryTask(
						SocialSecurityHallActivity.this, tmpComputerNum,
						sendEmail);
				pt.setResultViews(personalNumberText, statusText, pensionText, medicalText,
						injuryText, unemployedText, medicalBalanceText,
						pensionBalanceText);
				pt.setResultLayout(null, personalInfoLayout);
				pt.execute();
			} else {
				// Earlier results are hidden before a query by typed number, and the task receives
				// the views and layout to fill; the first layout argument is null in both
				// branches.
				personalInfoLayout.setVisibility(View.GONE);
				PersonalInsuranceQueryTask pt = new PersonalInsuranceQueryTask(
						SocialSecurityHallActivity.this, computerNum, sendEmail);
				pt.setResultViews(personalNumberText, statusText, pensionText, medicalText,
						injuryText, unemployedText, medicalBalanceText,
						pensionBalanceText);
				pt.setResultLayout(null, personalInfoLayout);
				pt.execute();
			}
		} else if (id == R.id.social_insurance_detail_ybxfmx_button) {
			// 医保扣费明细
			openTransactDetail(3);
		} else if (id == R.id.social_insurance_detail_sbjfxm_button) {
			// 社保缴费明细
			openTransactDetail(4);
		} else if (id == R.id.a_personal_info) {
			// 我的参保信息
			openTransactDetail(1);
		} else if (id == R.id.social_insurance_detail_child_find_button) {
			// Checks stop at the first failure: both fields filled, child id 15 or 18 characters,
			// child id passes DialogUtil.isValidIdCard, then the same two checks for the guardian.
			// For example, a 17-character child id gets the digit-count message.
			String childId = childIdEdit.getText().toString().trim();
			String guardianId = guardianIdEdit.getText().toString().trim();

			if ("".equals(childId) || "".equals(guardianId)) {
				DialogUtil.showMessage(this, "请正确输入要查询的信息", false);
			} else if (childId.length() != 15 && childId.length() != 18) {
				DialogUtil.showMessage(this, "您输入的儿童身份证位数有误", false);
			} else if (!DialogUtil.isValidIdCard(childId)) {
				DialogUtil.showMessage(this, "您输入的儿童身份证号错误", false);
			} else if (guardianId.length() != 15 && guardianId.length() != 18) {
				DialogUtil.showMessage(this, "您输入的成人身份证位数有误", false);
			} else if (!DialogUtil.isValidIdCard(guardianId)) {
				DialogUtil.showMessage(this, "您输入的成人身份证号错误", false);
			} else {
				ChildAndAdultQueryTask childAndAdultQueryTask = new ChildAndAdultQueryTask(
						SocialSecurityHallActivity.this, guardianId, childId);
				childAndAdultQueryTask
						.setResultViews(childComputerNumberText, childNameText, childIdText,
								childFamilyAddressText, childHujiAddressText,
								childGuardianOneText, childGuardianTwoText);
				childAndAdultQueryTask.setResultLayout(null, childInfoLayout);

				// Only the child query gets the scroll view and content layout, in addition to its
				// result views.
				childAndAdultQueryTask.setScrollContainer(businessQueryLayout, contentLayout);
				childAndAdultQueryTask.execute();
			}

		} else if (id == R.id.a_social_sercurity_report_loss_btn) {

			// Id card checks match the child query, but the number must be exactly 9 characters
			// here; a 7-character number that the personal query accepts is rejected.
			String idCard = idNumEdit.getText().toString().trim();
			String computerNum = personalNumEdit.getText().toString().trim();

			if ("".equals(idCard) || "".equals(computerNum)) {
				DialogUtil.showMessage(this, "请输入要挂失的社保信息", false);
			} else if (idCard.length() != 15 && idCard.length() != 18) {
				DialogUtil.showMessage(this, "您输入的身份证位数有误", false);
			} else if (!DialogUtil.isValidIdCard(idCard)) {
				DialogUtil.showMessage(this, "您输入的身份证号错误", false);
			} else if (computerNum.length() != 9) {
				DialogUtil.showMessage(this, "输入的电脑号有误", false);
			} else {
				LostInsuranceQueryTask lost = new LostInsuranceQueryTask(
						SocialSecurityHallActivity.this, computerNum, idCard);
				lost.execute();
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Delegates by id so that onCreate can reuse the same branches without a View.
		handleClick(v.getId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_social_security_hall_activity_layout);
		// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE; setupButtons needs
		// this inflater.
		this.layoutInflater = ((LayoutInflater) getSystemService("layout_inflater"));
		// 切换两个子页面
		this.businessQueryLayout = (ScrollView) findViewById(R.id.a_social_security_business_query_layout);
		contentLayout = (LinearLayout) findViewById(R.id.ll);
		this.orderLayout = findViewById(R.id.a_social_security_order_layout);
		//菜单点击相应
		findViewById(R.id.a_tab_social_security_business_query).setOnClickListener(SocialSecurityHallActivity.this);
		findViewById(R.id.a_tab_social_security_order).setOnClickListener(SocialSecurityHallActivity.this);
		//判断是从“预约”还是从“查询”进入社保
		//0尚未设置
		//1社保预约
		//2社保查询
		Bundle extras = getIntent().getExtras();
		// Key 1 sets the appointment title and panel, and key 2 the query title and panel. Any
		// other value, or no extras at all, leaves both panels as the layout defines them.
		if (extras != null) {
			int i = extras.getInt("SOCIALSECURITY_KEY");
			if (i == 1) {
				((TextView) findViewById(R.id.title_text))
						.setText("社保预约");
				// Works this early because the tab branches only touch orderLayout and
				// businessQueryLayout, which are assigned above.
				handleClick(R.id.a_tab_social_security_order);
			} else if (i == 2) {
				((TextView) findViewById(R.id.title_text))
						.setText("社保查询");
				handleClick(R.id.a_tab_social_security_business_query);
			}
		}

		this.titleHomeText = ((TextView) findViewById(R.id.public_secondpage_title_btn_home));
		this.titleHomeText.setOnClickListener(this);

		reportLossButton = (Button) findViewById(R.id.a_social_sercurity_report_loss_btn);
		bindStatusText = (TextView) findViewById(R.id.social_insurance_detail_bunded_textview);

		// ************* 非本地城市户籍参保查询start******************
		personalInfoLayout = findViewById(R.id.social_insurance_detail_ault_find_info_layout);
		// The result views are looked up inside personalInfoLayout rather than in the whole
		// window; the child views below are looked up the same way.
		personalNumberText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_compu_number_textview);
		statusText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_status_textview);
		pensionText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_yanglao_textview);
		medicalText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_medic_textview);
		injuryText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_injury_textview);
		unemployedText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_unemployed_textview);
		medicalBalanceText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_medic_balance_textview);
		pensionBalanceText = (TextView) personalInfoLayout
				.findViewById(R.id.social_insurance_detail_public_find_info_yanglao_balance_textview);

		// ************* 非本地城市户籍参保查询end******************

		// ************* 学生参保信息查询start******************

		childInfoLayout = findViewById(R.id.social_insurance_detail_child_find_info_layout);
		childComputerNumberText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_compu_number_textview);
		childNameText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_name_textview);
		childIdText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_child_id_textview);
		childFamilyAddressText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_family_address_textview);
		childHujiAddressText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_huji_address_textview);
		childGuardianOneText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_guardian_one_textview);
		childGuardianTwoText = (TextView) childInfoLayout
				.findViewById(R.id.social_insurance_detail_child_find_info_guardian_two_textview);

		computerNumEdit = (EditText) findViewById(R.id.social_insurance_detail_ault_computer_editext);

		childIdEdit = (EditText) findViewById(R.id.social_insurance_detail_child_id_editext);
		guardianIdEdit = (EditText) findViewById(R.id.social_insurance_detail_child_tutelage_id_editext);

		idNumEdit = (EditText) findViewById(R.id.a_id_num_et);
		personalNumEdit = (EditText) findViewById(R.id.a_personal_computer_num_et);

		personalFindButton = (Button) findViewById(R.id.social_insurance_detail_ault_find_button);
		personalFindButton.setOnClickListener(this);
		medicalDetailButton = (Button) findViewById(R.id.social_insurance_detail_ybxfmx_button);
		medicalDetailButton.setOnClickListener(this);
		socialPaymentButton = (Button) findViewById(R.id.social_insurance_detail_sbjfxm_button);
		socialPaymentButton.setOnClickListener(this);
		childFindButton = (Button) findViewById(R.id.social_insurance_detail_child_find_button);
		childFindButton.setOnClickListener(this);
		// ************* 学生参保信息查询end******************

		findViewById(R.id.a_personal_info).setOnClickListener(this);

		// Runs after layoutInflater has been set above.
		setupButtons();
		sessionHelper = PreferenceStore.init(this);

		// ************* 非本地城市户籍参保查询 挂失start******************

		reportLossButton.setOnClickListener(this);

		bindStatusText.setOnClickListener(this);

		// A KeyboardHelper bound to the my_keyboard view serves the five input fields listed next.
		mKeyboardUtil = new KeyboardHelper(this,
				(KeyboardView) findViewById(R.id.my_keyboard));

		mKeyboardUtil.addEditTexts(new EditText[] { computerNumEdit, childIdEdit,
				guardianIdEdit, idNumEdit, personalNumEdit });

		((CheckBox) findViewById(R.id.send_139_email_checkbox))
				.setOnCheckedChangeListener(new SocialSecurityCheckedListener(
						this));

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back first closes an open auth-code popup and consumes the key; otherwise the default
		// handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (authCodePopup.isShowing())) {
			authCodePopup.dismiss();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Refreshes the binding state each time the screen returns. Fields change only when logged in
	 * with isBindStateSynced and flag 1 set. Logged out clears the number and shows the bind text, but
	 * leaves isBound unchanged.
	 */
	protected void onResume() {
		// 社保绑定：判断绑定状态
		if (SzicityApplication.isLoggedIn) {
			if (SessionUtils.isBindStateSynced()) {
				if (SessionUtils.isFlagSet(1)) {
					// 获取绑定数字信息,若获取不到，则显示绑定信息
					String strShebaoNum = SessionUtils.getPreferenceString(
							this, "shebao_num");
					shebaoNum = strShebaoNum;
					// A null or empty stored number clears the field, shows the bind prompt and
					// sets isBound to true. Otherwise the field shows the masked number, which
					// contains "*" and so routes the personal query to its shebaoNum branch, and
					// isBound becomes false.
					if (strShebaoNum == null || strShebaoNum.equals("")) {
						computerNumEdit.setText("");
						bindStatusText.setText(R.string.yht_band_info);
						isBound = true;
					} else {
						computerNumEdit.setText(DialogUtil.maskNumber(shebaoNum));
						bindStatusText.setText(R.string.yht_checkbind);
						isBound = false;
					}
				}
			}
		} else {
			// shebaoNum also keeps its last value here; only the text views are reset.
			bindStatusText.setText(R.string.yht_band_info);
			computerNumEdit.setText("");
		}
		super.onResume();
	}

}
