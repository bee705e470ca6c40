/*
 * Runs the bound-pass list query for the phone number held by SessionUtils on a background thread,
 * then hands the parsed payload to the caller's Handler on the UI thread. doInBackground swallows
 * any exception and returns null. onPostExecute treats null, or a payload without a history list,
 * as failure and sends nothing.
 */
package com.renleno.szicity.net.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

/**
 * 查询当前登录号码绑定的港澳通行证列表，成功后以 what 0 发出，
 * Bundle "BINDLIST" 中为 ComprehensiveModel（getHistory() 为 ProfileModel 列表）。
 */
public class BindListTask extends AsyncTask<Object, Void, ResponseModel> {

	private Activity activity;
	private Context context;
	private Handler handler;

	public BindListTask(Activity activity, Context context, Handler handler) {
		this.activity = activity;
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		try {
			// Transport errors and error bodies reach this line as exceptions from
			// ServiceLogicUtil. They all end as a null result.
			return ServiceLogicUtil.getBindList("45", "YOUR_APP_KEY", SessionUtils.getPhone(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(ResponseModel result) {
		// 请求失败时不发消息，接收方保留原来的列表
		if (result == null || result.getPayload().getHistory() == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("BINDLIST", result.getPayload());
		Message message = new Message();
		message.what = 0;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
