/*
 * Three forms send courier requests through AsyncTasks: query, detail and order. The query and
 * order tasks get a result view that is inflated once, and dialogs 1 and 3 show those views; the
 * other dialogs show the static dialogMessage. onCreateDialog builds each dialog only once and
 * onPrepareDialog refreshes it every time it is shown, so dialogMessage must be set before the
 * dialog is shown.
 */
package com.renleno.szicity.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;
import com.renleno.szicity.task.ExpressDetailTask;
import com.renleno.szicity.task.ExpressOrderTask;
import com.renleno.szicity.task.ExpressQueryTask;

/**
 * 快递服务：邮件查询、邮件登记、快递下单
 */
public class ExpressageActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so every instance shares it; it is read when a message dialog is built and again
	 * each time one is shown.
	 */
	public static String dialogMessage;
	private View queryView, orderView;
	private Spinner goodsSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expressage_layout);
		// Inflated without a parent, because each one becomes the content of a dialog.
		queryView = LayoutInflater.from(this).inflate(R.layout.express_query_result_layout, null);
		orderView = LayoutInflater.from(this).inflate(R.layout.express_order_result_layout, null);
		goodsSpinner = (Spinner) findViewById(R.id.express_order_goods_spinner);
		goodsSpinner.setOnItemSelectedListener(new ExpressageItemSelectedListener(this));
		findViewById(R.id.express_query_btn).setOnClickListener(this);
		findViewById(R.id.express_detail_btn).setOnClickListener(this);
		findViewById(R.id.express_order_btn).setOnClickListener(this);
	}

	/**
	 * Returns the raw, untrimmed text of the EditText with this id.
	 */
	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.express_query_btn:
			ExpressQueryTask queryTask = new ExpressQueryTask(this);
			queryTask.setQueryParams(text(R.id.express_query_from_name_et), text(R.id.express_query_from_phone_et),
					text(R.id.express_query_track_no_et));
			queryTask.setView(queryView);
			queryTask.execute();
			break;
		case R.id.express_detail_btn:
			ExpressDetailTask detailTask = new ExpressDetailTask(this);
			// Uses the query form's fields plus the recipient's fields, and the task gets no
			// result view.
			detailTask.setDetailParams(text(R.id.express_query_from_name_et), text(R.id.express_query_to_name_et),
					text(R.id.express_query_from_phone_et), text(R.id.express_query_to_phone_et),
					text(R.id.express_query_track_no_et));
			detailTask.execute();
			break;
		case R.id.express_order_btn:
			ExpressOrderTask orderTask = new ExpressOrderTask(this);
			// getSelectedItem returns null when the spinner has no items, and toString would then
			// throw.
			orderTask.setOrderParams(text(R.id.express_order_from_name_et), text(R.id.express_order_from_phone_et),
					goodsSpinner.getSelectedItem().toString(), text(R.id.express_order_from_address_et),
					text(R.id.express_order_to_name_et), text(R.id.express_order_to_phone_et),
					text(R.id.express_order_to_address_et));
			orderTask.setView(orderView);
			orderTask.execute();
			break;
		}
	}

	/**
	 * 0 登记结果，1 查询结果，2 查询失败，3 下单结果，4 下单失败
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 0:
			builder.setTitle("邮件登记").setMessage(dialogMessage)
					.setPositiveButton("确定", new ExpressageDismissListener(this));
			break;
		case 1:
			builder.setTitle("邮件查询").setView(queryView)
					.setPositiveButton("确定", new ExpressageQueryDismissListener(this));
			break;
		case 2:
			builder.setTitle("邮件查询").setMessage(dialogMessage)
					.setPositiveButton("确定", new ExpressageQueryFailDismissListener(this));
			break;
		case 3:
			builder.setTitle("快递下单").setView(orderView)
					.setPositiveButton("确定", new ExpressageOrderDismissListener(this));
			break;
		// Any id other than 0 to 3 gets the order-failure dialog.
		default:
			builder.setTitle("快递下单").setMessage(dialogMessage)
					.setPositiveButton("确定", new ExpressageOrderFailDismissListener(this));
			break;
		}
		return builder.create();
	}

	/**
	 * 对话框只创建一次，再次显示时换上新的提示内容
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Dialogs 1 and 3 show a view instead of a message, so only the other dialogs are given
		// dialogMessage again; without this step, a dialog shown again would keep its first text.
		if (id != 1 && id != 3) {
			((AlertDialog) dialog).setMessage(dialogMessage);
		}
	}
}
