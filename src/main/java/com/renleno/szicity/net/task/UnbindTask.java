/*
 * Removes the pass binding at position index in items for the logged-in phone. On the UI thread it
 * then either sends the index to the Handler, so the caller can drop that row, or shows a failure
 * dialog.
 */
package com.renleno.szicity.net.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ProfileModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.util.ArrayList;

/**
 * 解除第 index 条港澳通行证绑定，成功后以 what 1 发出，Bundle "CANCELBIND" 为该序号。
 */
public class UnbindTask extends AsyncTask<Object, Void, ResponseModel> {

	private Activity activity;
	private int index;
	private ArrayList items;
	private Handler handler;

	public UnbindTask(Activity activity, int index, ArrayList items, Handler handler) {
		this.activity = activity;
		this.index = index;
		this.items = items;
		this.handler = handler;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			// ProfileModel 的 passNumber 是通行证号 TXZH（见 ResponseParser.parsePersonList）
			String passNo = ((ProfileModel) items.get(index)).getPassNumber();
			return ServiceLogicUtil.unbindPassport("45", "YOUR_APP_KEY", SessionUtils.getPhone(activity), passNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		// Success is judged by the payload result "200", not by the response status that the other
		// tasks check.
		if (result != null && "200".equals(result.getPayload().getResult())) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("CANCELBIND", Integer.valueOf(index));
			Message message = new Message();
			message.what = 1;
			message.setData(bundle);
			handler.sendMessage(message);
		} else {
			DialogUtil.showMessage(activity, "解除绑定失败", false);
		}
	}
}
