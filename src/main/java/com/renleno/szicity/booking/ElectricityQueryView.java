/*
 * Inflates the electricity query layout into this LinearLayout and sends both its buttons to
 * onClick. onClick trims the typed number and stores it in cardNumber. It then shows a shared
 * progress dialog and starts InfoQueryTask or BookingQueryTask on a new thread with the session
 * phone and SzicityApplication.imei. Both tasks report to the same handler. The handler dismisses
 * the dialog, shows an error for a null or failed response, and otherwise acts on the message
 * code. The custom keyboard is bound to the number field and exposed through getKeyboard.
 */
package com.renleno.szicity.booking;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.query.LiveBillPopActivity;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.transact.KeyboardHelper;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 电费查询 form: the bill of the typed account number (InfoQueryTask, shown on LiveBillPopActivity)
 * and the e-mail bill request (BookingQueryTask).
 */
public class ElectricityQueryView extends LinearLayout implements View.OnClickListener {

	Context context;
	Dialog pDialog;
	/**
	 * The handler reads this for the bill title after the thread replies. A second click before
	 * the reply replaces it.
	 */
	String cardNumber;
	private EditText cardNumberInput;
	private KeyboardHelper kh;

	/**
	 * A no-argument Handler binds to the looper of the thread creating this view, so results
	 * posted from the worker threads are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed before any branch, so every reply, including unknown codes,
			// ends the progress display.
			pDialog.dismiss();
			ResponseModel response = (ResponseModel) msg.obj;
			// A null obj counts as a failed request.
			if (response == null) {
				DialogUtil.showMessage(context, "对不起,查询时出错", true);
			} else if (!"0".equals(response.getStatus())) {
				DialogUtil.showMessage(context, response.getMessage(), true);
			} else if (msg.what == 327697) {
				Intent intent = new Intent(context, LiveBillPopActivity.class);
				intent.putExtra("Title", "户号：" + cardNumber);
				intent.putExtra("Content", response.getPayload().getResult());
				intent.putExtra("title_s", "电费查询");
				context.startActivity(intent);
			} else if (msg.what == 327698) {
				// This code shows the response message. Any other code is ignored.
				DialogUtil.showMessage(context, response.getMessage(), true);
			}
		}
	};

	public ElectricityQueryView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		LayoutInflater.from(context).inflate(R.layout.electricity_query_layout, this);
		cardNumberInput = (EditText) findViewById(R.id.id_electricity_number_et);
		findViewById(R.id.id_electricity_query_btn).setOnClickListener(this);
		findViewById(R.id.id_electricity_mail_btn).setOnClickListener(this);
		// The helper drives the layout's KeyboardView for the number field.
		kh = new KeyboardHelper(context, (KeyboardView) findViewById(R.id.my_keyboard));
		kh.addEditTexts(new EditText[] { cardNumberInput });
	}

	public KeyboardHelper getKeyboard() {
		return kh;
	}

	@Override
	public void onClick(View v) {
		cardNumber = cardNumberInput.getText().toString().trim();
		// The check runs after trimming, so input of only spaces also stops here with a message.
		if ("".equals(cardNumber)) {
			DialogUtil.showMessage(context, "供电户号不能为空", false);
			return;
		}
		// The dialog is created on the first click and reused afterwards.
		if (pDialog == null)
			pDialog = DialogUtil.createProgressDialog(context, "数据请求中...");
		pDialog.show();
		String phone = SessionUtils.getPhone(context);
		Runnable task;
		// The query button starts InfoQueryTask. Every other click, which can only be the mail
		// button, starts BookingQueryTask.
		if (v.getId() == R.id.id_electricity_query_btn) {
			task = new InfoQueryTask(new RequestHolder(), handler, phone, SzicityApplication.imei, cardNumber);
		} else {
			task = new BookingQueryTask(new RequestHolder(), handler, phone, SzicityApplication.imei, cardNumber);
		}
		// The request runs off the UI thread. Its outcome returns only through handler.
		new Thread(task).start();
	}
}
