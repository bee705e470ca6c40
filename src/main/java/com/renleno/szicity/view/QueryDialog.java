/*
 * Reads a number typed by the user, validates it locally, clears the old result and runs QueryTask
 * on a new thread. QueryTask reports back through the handler: what 257 carries a ResponseModel
 * and 273 signals failure. A successful model's result text goes to the callback, and a non-zero
 * status shows the server's message instead.
 */
package com.renleno.szicity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.renleno.szicity.R;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.task.FundInfoListener;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 水费查询 dialog: the typed number goes to QueryTask, and the bill text it brings back is shown in
 * resultEdit through InputCallbackImpl.
 */
public class QueryDialog extends Dialog implements View.OnClickListener {

	Context hostView;

	String queryCode;

	EditText resultEdit;

	private EditText codeEdit;

	/**
	 * Holds a reference back to this dialog and is called only from the handler.
	 */
	private FundInfoListener callback = new InputCallbackImpl(this);

	/**
	 * The Handler binds to the thread that constructs the dialog, so QueryTask's messages from its
	 * background thread are handled there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Other what codes are ignored.
			if (msg.what == 257) {
				ResponseModel model = (ResponseModel) msg.obj;
				if ("0".equals(model.getStatus())) {
					callback.onFundLoaded(model.getPayload().getResult());
				} else {
					DialogUtil.showMessage(hostView, model.getMessage(), false);
				}
			} else if (msg.what == 273) {
				callback.onFundError();
			}
		}
	};

	public QueryDialog(Context context) {
		super(context);
		hostView = context;
		setTitle("水费查询");
		setContentView(R.layout.query_dialog_layout);
		codeEdit = (EditText) findViewById(R.id.query_dialog_code_et);
		resultEdit = (EditText) findViewById(R.id.query_dialog_result_et);
		findViewById(R.id.query_dialog_query_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		queryCode = codeEdit.getText().toString().trim();
		// The old result is cleared before validation, so a rejected entry also leaves the result
		// box empty.
		resultEdit.setText("");
		// the server answers anything but digits that aren't a phone number as a phone (话费查询), with no water bill
		if (!queryCode.matches("\\d+") || queryCode.matches("1\\d{10}")) {
			DialogUtil.showMessage(hostView, "水务户号不存在", false);
			return;
		}
		// This uses a plain thread rather than an AsyncTask, so results return only through the
		// handler.
		new Thread(new QueryTask(this, handler, queryCode)).start();
	}
}
