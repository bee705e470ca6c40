/*
 * Takes one gas card number and runs one of three requests for it, each on a new thread with the
 * anonymous handler below. onClick validates the input, shows the shared progress dialog and picks
 * the task by button id. Every reply comes back to handleMessage, which dismisses the dialog,
 * clears the table area, and then shows an error, the server's message or a one-row table.
 */
package com.renleno.szicity.booking;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.GasInformationModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.transact.KeyboardHelper;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 燃气查询 form for a gas card number: its gas record as a ColumnTable (StatusTask), the e-mail bill
 * request (RecordTask) and removing the card (GasCardTask).
 */
public class GasQueryView extends LinearLayout implements View.OnClickListener {

	Context context;
	Dialog pDialog;
	String cardNumber;
	private EditText cardNumberInput;
	private LinearLayout tableContainer;
	private KeyboardHelper kh;

	/**
	 * new Handler() binds to the Looper of the thread that constructs this view, so the replies
	 * and the view changes they make run there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// pDialog is never null here, because onClick creates and shows it before starting any
			// task.
			pDialog.dismiss();
			// no earlier card's table stays under a new answer
			tableContainer.removeAllViews();
			// A message without an object is treated as a failed query, whatever its what.
			ResponseModel response = (ResponseModel) msg.obj;
			if (response == null) {
				DialogUtil.showMessage(context, "对不起,查询时出错", true);
			} else if (!"0".equals(response.getStatus())) {
				DialogUtil.showMessage(context, response.getMessage(), true);
			} else if (msg.what == 327712) {
				GasAndVisaModel gas = response.getPayload().getGas();
				GasInformationModel info = gas.getGasInformation();
				// is_success "0": the card has no order record, the server says so in its message
				if (info == null || !"1".equals(gas.getIsSuccess())) {
					DialogUtil.showMessage(context, info == null ? gas.getReturnStr() : response.getMessage(), true);
					return;
				}
				// The table has a single row, from the one GasInformationModel, and the cells
				// follow the same order as the titles.
				ColumnTable table = new ColumnTable(context);
				table.setTitleArray(new String[] { "订单号", "数量", "送气时间", "状态", "金额" });
				ArrayList rows = new ArrayList();
				rows.add(new String[] { info.getSerNo(), info.getCanisterCount(), info.getSendTime(),
						info.getGasStatus(), info.getTotalFee() });
				table.setContentList(rows);
				tableContainer.addView(table);
			} else {
				// 327703 (e-mail bill) and 327700 (card removed)
				DialogUtil.showMessage(context, response.getMessage(), true);
			}
		}
	};

	public GasQueryView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		LayoutInflater.from(context).inflate(R.layout.gas_query_layout, this);
		cardNumberInput = (EditText) findViewById(R.id.id_gas_number_et);
		tableContainer = (LinearLayout) findViewById(R.id.id_gas_query_table_ll);
		findViewById(R.id.id_gas_query_btn).setOnClickListener(this);
		findViewById(R.id.id_gas_mail_btn).setOnClickListener(this);
		findViewById(R.id.id_gas_delete_btn).setOnClickListener(this);
		kh = new KeyboardHelper(context, (KeyboardView) findViewById(R.id.my_keyboard));
		kh.addEditTexts(new EditText[] { cardNumberInput });
	}

	public KeyboardHelper getKeyboard() {
		return kh;
	}

	@Override
	public void onClick(View v) {
		// The input is trimmed and checked before the switch, so every button needs a card number.
		// An input of spaces counts as empty.
		cardNumber = cardNumberInput.getText().toString().trim();
		if ("".equals(cardNumber)) {
			DialogUtil.showMessage(context, "燃气卡号不能为空", false);
			return;
		}
		// Created once and reused. handleMessage dismisses it on every reply.
		if (pDialog == null)
			pDialog = DialogUtil.createProgressDialog(context, "数据请求中...");
		pDialog.show();
		String phone = SessionUtils.getPhone(context);
		Runnable task;
		switch (v.getId()) {
		case R.id.id_gas_query_btn:
			// Each task gets a new RequestHolder, the session phone and the device IMEI held by
			// SzicityApplication.
			task = new StatusTask(new RequestHolder(), handler, phone, SzicityApplication.imei, cardNumber);
			break;
		case R.id.id_gas_mail_btn:
			task = new RecordTask(new RequestHolder(), handler, phone, SzicityApplication.imei, cardNumber);
			break;
		// Of the three buttons wired in the constructor, only the delete button reaches this
		// branch.
		default:
			task = new GasCardTask(new RequestHolder(), handler, phone, SzicityApplication.imei, cardNumber);
			break;
		}
		new Thread(task).start();
	}
}
