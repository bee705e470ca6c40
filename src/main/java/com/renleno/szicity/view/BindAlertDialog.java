/*
 * Shows a full-screen binding dialog whose layout and behaviour depend on the dialogType given to
 * the constructor: shebao, house-fund, family-pay, ID-card, Hong Kong or share. The constructor
 * only stores its arguments. onCreate then inflates layoutId, caches the window's decor view and
 * the session phone number, and calls initByType. initByType looks up that type's views, fills
 * them from session preferences or SzicityApplication fields, attaches a KeyboardHelper to the
 * inputs and wires the click listeners. setMode has to be called before the first show(), because
 * bindMode is read only while onCreate runs. onKeyUp hides the custom keyboard before any other
 * key handling.
 */
package com.renleno.szicity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.YiHaoTongActivity;
import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.transact.KeyboardHelper;
import com.renleno.szicity.view.util.DialogUtil;

/*
 * 绑定弹出框（社保卡绑定、水电气绑定）
 */
public class BindAlertDialog extends Dialog {
	
	Handler handler;
	Context context;
	String pageTitle;
	/*
	 * 弹出框布局的的ID
	 */
	private int layoutId;
	/*
	 * 弹出框标示
	 */
	private int dialogType;
	private final int requestCode=999;
	/*
	 * 绑定的模式1：未绑定，2：已绑定
	 */
	int bindMode=1;
	/**
	 * Root of this dialog's window, assigned in onCreate after setContentView. Every init method
	 * except initShareLayout finds at least some of its views through it, so none of them can run
	 * before onCreate.
	 */
	private View decorView;
	/**
	 * Created only by the ID-card, shebao, house-fund and family-pay layouts. It stays null for
	 * types 6, 7 and unknown types, which is why onKeyUp checks it for null first.
	 */
	private KeyboardHelper keyboard;
	/*布局中的组件*/
	/*
	 * 身份证输入框
	 */
	EditText idCardEdit;
	/*
	 * 手机EDT
	 */
	private EditText mobileEdit;
	/*
	 * 编号输入框
	 */
	EditText brandedNumberEdit;
	/*
	 * 第一个通道按钮
	 */
	private Button channelButton1;
	/*
	 * 第二个通道按钮
	 */
	private Button channelButton2;
	/*
	 * 第三个通道按钮
	 */
	private Button channelButton3;
	/*
	 * 确认修改按钮
	 */
	Button modifyButton;
	/*
	 * 解除绑定按钮
	 */
	Button bindCancelButton;
	/*
	 * 关闭按钮
	 */
	private Button cancelButton;
	/*
	 * 发送按钮
	 */
	private Button sendShareButton;
	/*
	 * 关闭按钮
	 */
	private Button hongKongCancelButton;
	/*
	 * 关闭按钮
	 */
	private Button shareCancelButton;
	/*
	 * 分享输入框
	 */
	EditText shareEdit;

	/*
	 * 第一个布局中用户名
	 */
	private TextView userNameText1;
	/*
	 * 第二个布局中用户名
	 */
	private TextView userNameText2;
	/*
	 * 第三个布局中用户名
	 */
	private TextView userNameText3;
	/**
	 * Three card rows in the Hong Kong layout; initHongKongLayout shows the first and hides the
	 * other two.
	 */
	private LinearLayout content1Layout;
	private LinearLayout content2Layout;
	private LinearLayout content3Layout;
	/*
	 * 第一个复选框
	 */
	private CheckBox chooseCheckBox1;
	/*
	 * 第二个复选框
	 */
	private CheckBox chooseCheckBox2;
	/*
	 * 第三个复选框
	 */
	private CheckBox chooseCheckBox3;

	
	/*
	 * 关闭按钮
	 */
	private Button houseFundCancelButton;
	/*
	 * 身份证输入框
	 */
	EditText houseFundIdCardEdit;
	/*
	 * 住房公积金账号输入框
	 */
	EditText houseFundBrandedEdit;
	/*
	 * 住房公积金确认修改按钮
	 */
	Button houseFundModifyButton;
	/*
	 * 住房公积金解除绑定按钮
	 */
	Button houseFundBindCancelButton;
	/*
	 *	社保卡确认修改按钮
	 */
	Button shebaoModifyButton;
	/*
	 * 社保卡解除绑定按钮
	 */
	Button shebaoBindCancelButton;
	/*
	 * 社保卡关闭按钮
	 */
	private Button shebaoCancelButton;
	/*
	 * 社保卡号输入框
	 */
	EditText shebaoComputerEdit;
	/*
	 * 家庭代缴确定按钮
	 */
	private Button familyPayConfirmButton;
	/*
	 * 燃气编号输入框
	 */
	EditText gasEdit;
	/*
	 * 电编号输入框
	 */
	EditText powerEdit;
	/*
	 * 水表编号输入框
	 */
	EditText waterEdit;
	/*
	 * 手机号码输入框
	 */
	private EditText familyMobileEdit;
	/*
	 * 确认修改按钮
	 */
	Button gasModifyButton;
	/*
	 * 确认修改按钮
	 */
	Button waterModifyButton;
	/*
	 * 确认修改按钮
	 */
	Button powerModifyButton;
	/*
	 * 解除绑定按钮
	 */
	Button gasBindCancelButton;
	/*
	 * 解除绑定按钮
	 */
	Button waterBindCancelButton;
	/*
	 * 解除绑定按钮
	 */
	Button powerBindCancelButton;
	
	String houseFundNumber;
	/*
	 * 手机号
	 */
	String mobileNumber;
	/*
	 * 身份证号码
	 */
	String cardNumber;// 身份证号
	String shebaoNumber;// 社保卡号
	
	String gasNumber;// 燃气代码
	String powerNumber;// 电力代码
	String waterNumber;// 水表代码
	/*
	 * 加载父页面
	 */
	Activity ownerActivity;// 当前Activity
	
	/*
	 * 构造函数
	 */
	public BindAlertDialog(Activity ownerActivity, Context context, int layoutId, int dialogType,Handler handler) {
		// The Dialog_Fullscreen1 theme applies to every dialogType; layoutId is not inflated here
		// but later, in onCreate.
		super(context, R.style.Dialog_Fullscreen1);
		this.ownerActivity = ownerActivity;
		this.context = context;
		this.layoutId = layoutId;
		this.dialogType = dialogType;
		this.handler = handler;

	} 
	/**
	 * 设置弹出框布局
	 */
	private void initByType() {
		// Types 1, 2, 3 and 5 pair a layout init with a separate listener setup, and types 6 and 7
		// wire their listeners inside their init method. Any other value, 4 for example, leaves
		// the inflated content with no view lookups, no keyboard and no listeners.
		switch (dialogType) {
		case 1:
			initShebaoLayout();
			setShebaoListeners();
			break;
		case 2:
			initHouseFundLayout();
			setHouseFundListeners();
			break;
		case 3:
			initFamilyPayLayout();
			setFamilyPayListeners();
			break;
		case 5:
			initIdCardLayout();
			setModifyListeners();
			break;
		case 6:
			initHongKongLayout();
			break;
		case 7:
			initShareLayout();
			break;
		default:
			break;
		}
	}

	/**
	 * Must run after initIdCardLayout, which assigns all three buttons; called earlier,
	 * setOnClickListener would hit null fields and throw NullPointerException.
	 */
	private void setModifyListeners() {
		modifyButton.setOnClickListener(new IdCardBindListener(this));
		bindCancelButton.setOnClickListener(new IdCardToggleListener(this));
		cancelButton.setOnClickListener(new HideDialogListener(this));
	}
	
	/*
	 * 设置身份证信息虚拟键盘
	 */
	private void initIdCardLayout() {
		//身份证
		idCardEdit = ((EditText) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_idcard_ed));
		//手机号码
		mobileEdit = ((EditText) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_mobile_ed));
		//编号
		brandedNumberEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_brandednumber_ed);
		//确认修改按钮
		modifyButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_modify_btn);
		//绑定取消按钮
		bindCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_bind_cancel_btn);
		//关闭按钮
		cancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindordergasalertdialog_cancel_button);

		// mobileNumber was loaded from the session in onCreate just before initByType, so it is
		// already set here.
		mobileEdit.setText(DialogUtil.formatText(mobileNumber));
		// Only bound mode (2) prefills the ID and number fields from the bottledGas values held on
		// SzicityApplication and reveals the modify button; in mode 1 these fields stay empty and
		// the modify button keeps its layout visibility.
		if (bindMode == 2) {
			String accno = DialogUtil.formatText(SzicityApplication.bottledGasIdCard);
			String openBranch = DialogUtil.formatText(SzicityApplication.bottledGasCardNumber);
			modifyButton.setVisibility(View.VISIBLE);
			//身份证号码
			idCardEdit.setText(accno);
			brandedNumberEdit.setText(openBranch);
			// In bound mode the second button is relabelled with yht_cancelbind so it reads as the
			// unbind action; IdCardToggleListener is attached to it in both modes.
			bindCancelButton.setText(R.string.yht_cancelbind);
		}
		// Attaches the layout's my_keyboard KeyboardView to these three inputs; onKeyUp later uses
		// the same helper to hide the keyboard.
		keyboard = new KeyboardHelper(ownerActivity,
				(KeyboardView) decorView.findViewById(R.id.my_keyboard));
		keyboard.addEditTexts(new EditText[] { idCardEdit, mobileEdit,
				brandedNumberEdit });
	}
	/*
	 * 社保卡
	 */
	private void initShebaoLayout() {
		//关闭按钮
		shebaoCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindshebaoalertdialog_cancelbtn);
		//手机号输入框
		EditText mobileEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindshebaoalertdialog_mobilenumber_et);
		//社保卡号输入框
		shebaoComputerEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindshebaoalertdialog_computernubmer_et);
		//确认修改按钮
		shebaoModifyButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindshebaoalertdialog_modify_btn);
		//绑定取消按钮
		shebaoBindCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindshebaoalertdialog_bind_cancel_btn);

		// mobileEdit here is the local declared above, which shadows the field of the same name,
		// so the mobileEdit field is not assigned by this layout.
		mobileEdit.setText(DialogUtil.formatText(mobileNumber));

		// Bound mode fills the card number from the shebao_num preference through
		// DialogUtil.formatText and shows the modify button; the local cardNumber likewise shadows
		// the field and leaves it unchanged.
		if (bindMode == 2) {
			String cardNumber = DialogUtil.formatText(SessionUtils
					.getPreferenceString(context,
							"shebao_num"));
			shebaoComputerEdit.setText(cardNumber);
			shebaoModifyButton.setVisibility(View.VISIBLE);
			shebaoBindCancelButton.setText(R.string.yht_cancelbind);
		}
		keyboard = new KeyboardHelper(ownerActivity,
						(KeyboardView) decorView
						.findViewById(R.id.my_keyboard)
		);
		// Only the mobile and card inputs get the custom keyboard; this layout has no ID-card
		// input.
		keyboard.addEditTexts(new EditText[] { mobileEdit,
				shebaoComputerEdit });
	
		
	}

	/**
	 * Must follow initShebaoLayout, which assigns the three buttons used here.
	 */
	private void setShebaoListeners() {
		shebaoModifyButton.setOnClickListener(new ComputerBindListener(this));
		shebaoBindCancelButton.setOnClickListener(new ComputerToggleListener(this));
		shebaoCancelButton.setOnClickListener(new ExitDialogListener(this));
	}

	/*
	 * 设置住房公积金虚拟键盘
	 */
	private void initHouseFundLayout() {
		//关闭按钮
		houseFundCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindhousefundalertdialog_cancel_button);
		//身份证输入框
		houseFundIdCardEdit = ((EditText) decorView
				.findViewById(R.id.yihaotong_bindhousefundalertdialog_idcard_ed));
		//住房公积金账号输入框
		houseFundBrandedEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindhousefundalertdialog_brandednumber_ed);
		//手机号码输入框
	    EditText houseFundMobileEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindhousefundalertdialog_mobile_ed);
		//确认修改按钮
	    houseFundModifyButton = (Button) findViewById(R.id.yihaotong_bindhousefundalertdialog_modify_btn);
		//解除绑定按钮
	    houseFundBindCancelButton = (Button) findViewById(R.id.yihaotong_bindhousefundalertdialog_bind_cancel_btn);

		houseFundMobileEdit.setText(DialogUtil.formatText(mobileNumber));
		
		// In bound mode both the ID and the account fields are prefilled from session preferences,
		// each passed through DialogUtil.formatText, and the modify and unbind buttons are set up
		// as in the other layouts.
		if (bindMode == 2) {
			String idCard = SessionUtils.getPreferenceString(context,
					"id_card");
			String branchNum = SessionUtils.getPreferenceString(context,
					"");
			idCard = DialogUtil.formatText(idCard);
			branchNum = DialogUtil.formatText(branchNum);
			houseFundIdCardEdit.setText(idCard);
			houseFundBrandedEdit.setText(branchNum);
			houseFundModifyButton.setVisibility(View.VISIBLE);
			houseFundBindCancelButton.setText(R.string.yht_cancelbind);
		}

		keyboard = new KeyboardHelper(ownerActivity,
				(KeyboardView) decorView.findViewById(R.id.my_keyboard));
		// All three house-fund inputs, including the mobile field held only in a local, share the
		// one keyboard helper.
		keyboard.addEditTexts(new EditText[] { houseFundIdCardEdit,
				houseFundBrandedEdit, houseFundMobileEdit });
	}

	/**
	 * Requires initHouseFundLayout first; the close button here uses ExitButtonListener.
	 */
	private void setHouseFundListeners() {
		houseFundModifyButton.setOnClickListener(new FundBindListener(this));
		houseFundBindCancelButton.setOnClickListener(new FundToggleListener(this));
		houseFundCancelButton.setOnClickListener(new ExitButtonListener(this));
	}

	
	/*
	 * 家庭代缴虚拟键盘
	 */
	public void initFamilyPayLayout() {
		//确认按钮
		familyPayConfirmButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_confirm_btn);
		//燃气编号
		gasEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_ranqi_num_et);
		
		//电力编号
		powerEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_power_num_et);
		
		//水表编号
		waterEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_water_num_et);
		//手机号码
		familyMobileEdit = (EditText) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_mobilenumber_et);
		
		//燃气编号确认按钮
		gasModifyButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_gas_modify_btn);
		
		//水表确认按钮
		waterModifyButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_water_modify_btn);
		
		//电力编号确认按钮
		powerModifyButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_power_modify_btn);
		
		gasBindCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_gas_bind_cancel_btn);
		
		waterBindCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_water_bind_cancel_btn);
		
		powerBindCancelButton = (Button) decorView
				.findViewById(R.id.yihaotong_bindfamilypayalertdialog_power_bind_cancel_btn);

		// The three stored utility numbers are read up front, and each one is then shown below
		// only under its own session flag.
		String idPoweNumber = SessionUtils.getPreferenceString(context,
				"gongdian_number");
		String idGasValue= SessionUtils.getPreferenceString(context,
				"");
		String idWaterNumber = SessionUtils.getPreferenceString(context,
				"water_number");
		
		// A number is shown only when it is non-null and non-empty and its SessionUtils flag is
		// set (3 power, 4 gas, 5 water). When it is shown, the number is filled in, the modify
		// button is relabelled and that utility's unbind button is made visible. For example, a
		// stored water number with flag 5 unset leaves the water field empty.
		if (idPoweNumber != null && !"".equals(idPoweNumber)
				&& SessionUtils.isFlagSet(3)) {
			powerEdit.setText(DialogUtil.formatText(idPoweNumber));
			powerModifyButton.setText("");
			powerBindCancelButton.setVisibility(View.VISIBLE);
		}
		if (idGasValue != null && !"".equals(idGasValue)
				&& SessionUtils.isFlagSet(4)) {
			gasEdit.setText(DialogUtil.formatText(idGasValue));
			gasModifyButton.setText("");
			gasBindCancelButton.setVisibility(View.VISIBLE);
		}

		if (idWaterNumber != null && !"".equals(idWaterNumber)
				&& SessionUtils.isFlagSet(5)) {
			waterEdit.setText(DialogUtil.formatText(idWaterNumber));
			waterModifyButton.setText("");
			waterBindCancelButton.setVisibility(View.VISIBLE);
		}

		if (bindMode == 2) {
			Log.d("BindAlertDialog", "");
		}

		// Unlike the utility numbers, the mobile field is always filled, whatever the flags or
		// bindMode.
		familyMobileEdit.setText(DialogUtil.formatText(mobileNumber));

		keyboard = new KeyboardHelper(ownerActivity,
				(KeyboardView) decorView.findViewById(R.id.my_keyboard));
		// All four family-pay inputs, mobile included, share one keyboard helper.
		keyboard.addEditTexts(new EditText[] { gasEdit, powerEdit, waterEdit,
				familyMobileEdit });
	}
	
	/**
	 * Values: 1 unbound, 2 bound. Any value other than 2 acts as unbound, since only 2 is tested.
	 * The value is read only inside the init methods during onCreate, so changing it after the
	 * first show() leaves the displayed fields unchanged.
	 */
	public void setMode(int newMode) {
		bindMode = newMode;
	}
	
	/**
	 * Must follow initFamilyPayLayout. Each utility gets one listener on its modify button and
	 * another on its unbind button, and the confirm button gets its own.
	 */
	public void setFamilyPayListeners() {
		gasModifyButton.setOnClickListener(new GasBindListener(this));
		gasBindCancelButton.setOnClickListener(new GasQueryListener(this));
		
		powerModifyButton.setOnClickListener(new ElectricityBindListener(this));
		powerBindCancelButton.setOnClickListener(new ElectricityQueryListener(this));
		
		waterModifyButton.setOnClickListener(new WaterBindListener(this));
		waterBindCancelButton.setOnClickListener(new WaterQueryListener(this));
		familyPayConfirmButton.setOnClickListener(new SendMessageDismissListener(this));
	}
	
	/**
	 * 分享
	 */
	public void initShareLayout(){
		((TextView)this.findViewById(R.id.title_text)).getPaint().setFakeBoldText(true);
		/*
		 * 分享输入框
		 */
		shareEdit =(EditText) findViewById(R.id.share_eidtText);
		/*
		 * 发送按钮
		 */
		sendShareButton = (Button) findViewById(R.id.send_share_btu);
		/*
		 * 关闭按钮
		 */
		shareCancelButton = (Button) findViewById(R.id.share_cancel_btn);
		//发送按钮
		sendShareButton.setOnClickListener(new PhoneBindListener(this));
		//关闭窗口
		shareCancelButton.setOnClickListener(new CloseDialogListener(this));
	}
	 /**
		 * 香港通行证
	  */
   public void initHongKongLayout(){
		/*
		 * 关闭按钮
		 */
		hongKongCancelButton =(Button) decorView.findViewById(R.id.yihaotong_bindhongkong_cancel_button);
		
		//第一个通道按钮
		channelButton1 = (Button) decorView.findViewById(R.id.canal_btn1);
		//第一个布局中用户名
		userNameText1 = (TextView) decorView.findViewById(R.id.username_textview1);
		//第一个布局中的复选框
		chooseCheckBox1 = (CheckBox) decorView.findViewById(R.id.choose_checkbox1);
		
		//第二个通道按钮
		channelButton2 = (Button) decorView.findViewById(R.id.canal_btn2);
		//第二个布局中用户名
		userNameText2 = (TextView) decorView.findViewById(R.id.username_textview2);
		//第二个布局中的复选框
		chooseCheckBox2 = (CheckBox) decorView.findViewById(R.id.choose_checkbox2);
		//第三个通道按钮
		channelButton3 = (Button) decorView.findViewById(R.id.canal_btn3);
		//第三个布局中用户名
		userNameText3 = (TextView) decorView.findViewById(R.id.username_textview3);
		//第三个布局中的复选框
		chooseCheckBox3 = (CheckBox) decorView.findViewById(R.id.choose_checkbox3);
		//第一个布局
		content1Layout = (LinearLayout) decorView.findViewById(R.id.content_ll1);
		//第二个布局
		content2Layout = (LinearLayout) decorView.findViewById(R.id.content_ll2);
		//第三个布局
		content3Layout = (LinearLayout) decorView.findViewById(R.id.content_ll3);
		
		// The list is read at index 0 just below, so it must hold at least one ProfileModel when
		// this layout opens, otherwise get(0) throws IndexOutOfBoundsException.
		System.out.println(YiHaoTongActivity.items.size() + "============");

		//只显示第一张证件
		userNameText1.setText(((ProfileModel) YiHaoTongActivity.items.get(0)).getApplicantName());
		content1Layout.setVisibility(View.VISIBLE);
		content2Layout.setVisibility(View.GONE);
		content3Layout.setVisibility(View.GONE);
		    /*
			 * 关闭
			 */
		    hongKongCancelButton.setOnClickListener(new DismissDialogListener(this));
		    /*
			 * 通道按钮
			 */
		    channelButton1.setOnClickListener(new ChannelSelectListener(this));
			
		    // Each of the three channel buttons gets its own ChannelSelectListener instance, all
		    // bound to this dialog.
		    channelButton2.setOnClickListener(new ChannelSelectListener(this));
			
		    channelButton3.setOnClickListener(new ChannelSelectListener(this));
   }
	
	/*
	 * 初始化调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		// The decor view is cached only after setContentView, so the init methods find the
		// inflated views through it.
		decorView = this.getWindow().getDecorView();
		// Loaded before initByType because the ID-card, shebao, house-fund and family-pay layouts
		// all write it into a mobile field.
		mobileNumber = SessionUtils.getPhone(context);
		initByType();


	}
	
    /*
     * 虚拟键盘显示时，按键抬起先隐藏虚拟键盘
     */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Layouts that create no keyboard (types 6, 7 and unknown types) fall straight through to
		// the default key handling.
		if (keyboard == null) {
			return super.onKeyUp(keyCode, event);
		}

		// While the custom keyboard is showing, a key release only hides it and is consumed. For
		// example, releasing Back with the keyboard open hides the keyboard and leaves the dialog
		// open; the next release is passed on to Dialog's default handling.
		if (keyboard.isKeyboardVisible()) {
			keyboard.setKeyboardVisible(false);
			return true;
		}

		return super.onKeyUp(keyCode, event);
	}
	
	
}
