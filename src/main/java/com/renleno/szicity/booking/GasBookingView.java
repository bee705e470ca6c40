/*
 * Collects a gas card number and ID number, opens the ordering service for them, then takes a
 * cylinder count and delivery time and submits the booking. initViews inflates the layout, wires
 * the four buttons to onClick and moves to the second step layout; the bookingData constructor
 * then advances once more. Each button press validates its inputs, shows the shared progress
 * dialog and starts one runnable on a new thread with this view's handler, so replies arrive as
 * messages. The card, ID, count and time kept in fields by earlier steps are what the submit step
 * sends.
 */
package com.renleno.szicity.booking;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.GasStatusInformationModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;
import com.renleno.szicity.view.transact.KeyboardHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multi-step gas booking form. Four step layouts are shown one at a time. Each request runs on its
 * own thread and reports back through ResultHandler.
 */
public class GasBookingView extends  LinearLayout implements View.OnClickListener
{
	Context context;
	Dialog pDialog;
	private LinearLayout[] stepLayouts;
	/**
	 * Index into stepLayouts of the visible layout. Only nextStep changes it, and it only counts
	 * up.
	 */
	private int currentStep = 0;
	LinearLayout contentView;

	/**
	 * Set either from the inputs on the open-service click or from bookingData, and passed as they
	 * are to the verify, query and submit requests.
	 */
	String cardNumber;
	String idNumber;
	/**
	 * Both are read from the inputs on the next click before any check runs, so they hold the
	 * latest text even when validation fails.
	 */
	private String bookingCount;

	private String bookingTime;
	private EditText cardNumberInput;
	private EditText idNumberInput;
	private EditText countInput;
	private EditText timeInput;
	private TextView countView;
	private TextView timeView;
	TextView addressView;
	/**
	 * Created during construction, so it binds to that thread's Looper and results are handled
	 * there.
	 */
	private Handler handler = new ResultHandler(this);
	/**
	 * One keyboard helper for all four inputs, handed out through getKeyboard.
	 */
	private KeyboardHelper kh;
	
	public GasBookingView(Context paramContext)
	{
		super(paramContext);
		this.context = paramContext;
		// initViews must run before any nextStep or onClick, since both use the views and the
		// array it assigns.
		initViews();
	}

	/**
	 * The form for a phone whose ordering service is already open: the card and ID come from
	 * bookingData and the form opens on the count and time step.
	 */
	public GasBookingView(Context paramContext, GasStatusInformationModel bookingData)
	{
		// This runs initViews, which already moved from index 0 to 1, so the nextStep below moves
		// to index 2.
		this(paramContext);
		this.cardNumber = bookingData.getCardno();
		this.idNumber = bookingData.getIdCard();
		nextStep();
	}

	/**
	 * Queries the account of cardNumber for the session phone. The reply reaches handler as what
	 * 327702, or as an empty what 349525 when the call throws.
	 */
	private void makeQueryTask()
	{
		String str = SessionUtils.getPhone(this.context);
		RequestHolder localQueryRequestHolder = new RequestHolder();
		GasQueryRunnable runnable = new GasQueryRunnable(localQueryRequestHolder, this.context, this.handler, str, this.cardNumber, false);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	public final void initViews()
	{
		// With a non-null root, inflate attaches the layout to this view and returns that root, so
		// contentView is this GasBookingView itself.
		contentView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.open_booking_gas_layout, this);
		Button bookBtn = (Button)contentView.findViewById(R.id.id_book_gas_login_btn);
		Button openBtn = (Button)contentView.findViewById(R.id.id_open_booking_gas_service_btn);
		Button nextBtn = (Button)contentView.findViewById(R.id.id_booking_gas_next_btn);
		Button submitBtn = (Button)contentView.findViewById(R.id.id_booking_gas_submit_btn);
		 
		bookBtn.setOnClickListener(this);
		openBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		
		this.cardNumberInput = (EditText)contentView.findViewById(R.id.id_booking_gas_nubmer_et);
		this.idNumberInput = (EditText)contentView.findViewById(R.id.id_booking_gas_id_et);
		this.countInput = (EditText)contentView.findViewById(R.id.id_booking_gas_count_et);
		this.timeInput = (EditText)contentView.findViewById(R.id.id_booking_gas_time_et);
		this.countView = (TextView)contentView.findViewById(R.id.id_open_booking_count_tv);
		this.timeView = (TextView)contentView.findViewById(R.id.id_open_booking_time_tv);
		this.addressView = (TextView)contentView.findViewById(R.id.id_open_booking_address_tv);

		// Array order is the step order. currentStep starts at 0, and the nextStep call below
		// hides index 0 and shows index 1, so the form opens on the second layout.
		this.stepLayouts = new LinearLayout[] { 
				(LinearLayout)contentView.findViewById(R.id.id_open_booking_gas_step_1_LL),
				(LinearLayout)contentView.findViewById(R.id.id_open_booking_gas_step_2_LL),
				(LinearLayout)contentView.findViewById(R.id.id_open_booking_gas_step_3_LL),
				(LinearLayout)contentView.findViewById(R.id.id_open_booking_gas_step_4_LL) };
		
		// Needs stepLayouts assigned first, which is why it follows the array.
		nextStep(); 
		
		// The keyboard view comes from the same inflated layout, so it exists only after the
		// inflate above.
		kh = new KeyboardHelper(context,(KeyboardView)contentView.findViewById(R.id.my_keyboard));
		kh.addEditTexts(new EditText[]{cardNumberInput,idNumberInput,countInput,timeInput});
		
	}	

	/**
	 * Hides the current layout and shows the next one. An index past 3 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void nextStep()
	{ 
		this.stepLayouts[this.currentStep].setVisibility(View.GONE);
		this.currentStep = (1 + this.currentStep);
		this.stepLayouts[this.currentStep].setVisibility(View.VISIBLE);
	 
	}

	/**
	 * Sends the card and ID held in the fields rather than the inputs, so the caller must set them
	 * first, as the open-service click does. The reply comes back as what 327701, or an empty
	 * 349525.
	 */
	public void verifyIdentity()
	{
		String str = SessionUtils.getPhone(this.context);
		RequestHolder localQueryRequestHolder = new RequestHolder();
		OrderEditRunnable localQueryEditRunnable = new OrderEditRunnable(localQueryRequestHolder, this.handler, str, this.cardNumber,this.idNumber);
		new Thread(localQueryEditRunnable).start();
	}

	/**
	 * The dialog is created once and reused, and ResultHandler dismisses it on every reply. The
	 * context must be an Activity.
	 */
	public void showProgress()
	{
		// Lazy creation means every later request reuses the same dialog.
		if (this.pDialog == null)
			this.pDialog = DialogUtil.createProgressDialog(this.context, "数据请求中...");
		this.pDialog.show();
	}
	
	public KeyboardHelper getKeyboard(){
		return kh;
	}

	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId()) {
		// Advances with no check and no request.
		case R.id.id_book_gas_login_btn:
		{

			nextStep();

		break;
		}
		case R.id.id_open_booking_gas_service_btn:
		{
			// Checks run in order: empty card, empty ID, length 15 or 18, then isValidIdCard. Only
			// an ID passing all of them sends the request. ResultHandler advances the step when
			// the reply succeeds.
			this.cardNumber = this.cardNumberInput.getText().toString();
			this.idNumber = this.idNumberInput.getText().toString();
			// The inputs are not trimmed, so only a truly empty field fails here. A field of
			// spaces goes on to the length test.
			if ("".equals(this.cardNumber)) {
				DialogUtil.showMessage(this.context, "燃气卡号不能为空", false);
				return;
			} else if ("".equals(this.idNumber)) {
				DialogUtil.showMessage(this.context, "身份证号不能为空", false);
				return;
			} else if ((this.idNumber.length() == 15) || (this.idNumber.length() == 18)) {
				if (DialogUtil.isValidIdCard(this.idNumber)) { 
					showProgress();
					verifyIdentity();
				} else {
					DialogUtil.showMessage(this.context, "错误的身份证号", false);
					return;
				}
			} else {
				DialogUtil.showMessage(this.context, "您输入的身份证位数有误", false);
			}
			// Reached after a request starts and after the digit-count message alike.
			return;
		}
		case R.id.id_booking_gas_next_btn:
		{
			this.bookingCount = this.countInput.getText().toString();
			this.bookingTime = this.timeInput.getText().toString();
			 
			// time as HHmm
			Pattern p = Pattern.compile("((0[1-9])|(1[0-9])|(2[0-4]))[0-5]{1}[0-9]{1}"); 
			// A full match means exactly four digits, with hour 01 to 24 and minute 00 to 59.
			// "0030" and "1260" both fail.
			Matcher m = p.matcher(this.bookingTime ); 
			// Checks run in order: empty count, empty time, pattern, then the time window. Only
			// the first failing check shows its message.
			if("".equals(bookingCount)){ 
				DialogUtil.showMessage(this.context, "派送数量不能为空", false);
				return;
			} else if ("".equals(bookingTime)) {
				DialogUtil.showMessage(this.context, "派送时间不能为空", false);
				return;
			} else if(!m.matches()){ 
				DialogUtil.showMessage(this.context, "请输入有效日期", true);
				return;
			} else if (this.bookingTime.length() == 4) { 
				 int iTime;
				 // A leading zero is dropped before parsing, e.g. "0830" gives 830. The bounds 800
				 // and 2200 are inclusive, so "2230" is rejected.
				 if( bookingTime.substring(0,1).equals("0")){
					 iTime = Integer.parseInt(bookingTime.substring(1, bookingTime.length()));
				 }else{
					 iTime = Integer.parseInt(bookingTime);
				 }
				 
				 // For example "0759" gives 759 and is rejected, "2200" passes, and "2201" is
				 // rejected.
				 if ( iTime >= 800 && iTime <= 2200) {
					// The confirmation views get the values before the query reply arrives.
					this.countView.setText(this.bookingCount);
					this.timeView.setText(this.bookingTime);
					showProgress();
					makeQueryTask();
					// Advances without waiting for the query reply.
					nextStep();
					return;
				} 
			 	DialogUtil.showMessage(this.context, "派送时间可能因业务繁忙而延迟，格式为小时分，如1130代表11点30分，可选择的时间为：0800—2200", true);
				return;
			} else{
				DialogUtil.showMessage(this.context, "时间格式错误", true);
				return;
			}
			 
		} 
		// No checks here. It sends the values captured in earlier steps as they are.
		case R.id.id_booking_gas_submit_btn:
			// Like the other requests, it runs on its own thread and reports to this view's
			// handler.
			showProgress();
			String str = SessionUtils.getPhone(this.context);
			RequestHolder localQueryRequestHolder = new RequestHolder();
			SubmitBookingTask localSubmitBookingTask = new SubmitBookingTask(localQueryRequestHolder, this.handler, str, this.cardNumber, this.idNumber, this.bookingCount, this.bookingTime);
			new Thread(localSubmitBookingTask).start();
			break;
		default:
			break;
		}
	}
}
