/*
 * Background sync of the logged-in phone's binding state and related balances. doInBackground
 * fetches the bind state and phone charge, builds a Bundle of only the non-blank numbers, and uses
 * that Bundle's keys to decide which follow-up queries run: insurance record, fund balance and the
 * three utility fees. onPostExecute, on the UI thread, writes every number and flag to
 * SessionUtils, caches the fetched values and only then posts the Bundle to the handler. The
 * fields insurance, fees and fundBalance carry results from the background step to onPostExecute.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.AdultInsuranceModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.model.YiHaoTongBindStateModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import org.json.JSONObject;

/**
 * 查询当前登录号码的话费与在一号通的绑定情况（社保、公积金、供电、燃气、水务），保存各编号与标识位 1~5，
 * 查询并缓存已绑定项目的费用/余额，然后以 what 1900 通知。Bundle 中只放已绑定的编号：
 * "shebao_num"、"branded_card"、"id_card"、"gongdian_num"、"ranqi_num"、"water_num"，未绑定的键不存在。
 */
public class BindStatusTask extends AsyncTask<Object, Void, Bundle> {

	private Activity activity;
	private Handler handler;

	private AdultInsuranceModel insurance;
	private String[] fees;
	private String fundBalance = "";

	public BindStatusTask(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	protected Bundle doInBackground(Object... params) {
		YiHaoTongBindStateModel state;
		try {
			// A non-"0" status or any exception ends the task with a null Bundle, so nothing is
			// saved or posted.
			ResponseModel result = ServiceLogicUtil.queryBindState("45", "YOUR_APP_KEY", SessionUtils.getPhone(activity));
			if (!"0".equals(result.getStatus())) {
				return null;
			}
			// The phone-charge lookup that follows parses the bill payload as JSON and stores "暂无"
			// when phoneCharge is absent; an exception there also returns null although the bind
			// state was already read.
			state = result.getPayload().getBindState();
			// 话费
			SzicityApplication.phoneCharge = new JSONObject(ServiceLogicUtil.getUserBills(SessionUtils.getPhone(activity))
					.getPayload().getResult()).optString("phoneCharge", "暂无");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Bundle bundle = new Bundle();
		put(bundle, "shebao_num", state.getShebaoNumber());
		// The fund number is kept only with a non-blank ID card, since the balance query below
		// needs both; if either is blank both keys are left out.
		if (!isBlank(state.getGjjNum()) && !isBlank(state.getIdCard())) {
			put(bundle, "branded_card", state.getGjjNum());
			put(bundle, "id_card", state.getIdCard());
		}
		put(bundle, "gongdian_num", state.getGongdianNumber());
		put(bundle, "ranqi_num", state.getRanqiNumber());
		put(bundle, "water_num", state.getWaterNumber());

		// Follow-up queries key off the Bundle, so a blank number skips its query.
		if (bundle.containsKey("shebao_num")) {
			insurance = ShebaoBindTask.query(state.getShebaoNumber());
		}
		if (bundle.containsKey("branded_card")) {
			// A failed or non-"0" balance query leaves fundBalance at "" without failing the task.
			try {
				ResponseModel fund = ServiceLogicUtil.getFundBalance("45", "YOUR_APP_KEY", state.getIdCard(), state.getGjjNum());
				if (fund != null && "0".equals(fund.getStatus())) {
					fundBalance = fund.getPayload().getResult();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// getString returns null for an unbound key; the index order here is the argument order of
		// UtilityBindTask.saveFees in onPostExecute.
		fees = new String[] { UtilityBindTask.queryFee("5", bundle.getString("water_num")),
				UtilityBindTask.queryFee("2", bundle.getString("gongdian_num")),
				UtilityBindTask.queryFee("3", bundle.getString("ranqi_num")) };
		return bundle;
	}

	private static boolean isBlank(String s) {
		// Whitespace-only strings do not count as blank.
		return s == null || "".equals(s);
	}

	private static void put(Bundle bundle, String key, String value) {
		if (!isBlank(value)) {
			bundle.putString(key, value);
		}
	}

	/** 保存编号（未绑定为 ""）并设置对应的标识位 */
	private void save(int flag, String key, String value) {
		// An unbound value is stored as "" and its flag cleared, e.g. no "ranqi_num" key gives
		// ranqi_number "" and flag 4 false.
		SessionUtils.putString(activity, key, value == null ? "" : value);
		SessionUtils.setBindFlag(flag, value != null);
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		// 关闭调用方打开的加载框
		DialogUtil.dismissLoading();
		// Null means the bind-state request failed, so stored state is left untouched.
		if (bundle == null) {
			return;
		}
		save(1, "shebao_num", bundle.getString("shebao_num"));
		// The Bundle key "branded_card" is stored under the preference key "Gjj_num", the key
		// FundInfoTask compares against.
		save(2, "Gjj_num", bundle.getString("branded_card"));
		SessionUtils.putString(activity, "id_card", bundle.getString("id_card", ""));
		save(3, "gongdian_number", bundle.getString("gongdian_num"));
		save(4, "ranqi_number", bundle.getString("ranqi_num"));
		save(5, "water_number", bundle.getString("water_num"));
		if (insurance != null) {
			ShebaoBindTask.save(insurance);
		}
		// fees is non-null here because doInBackground fills it on every path that returns a
		// Bundle.
		UtilityBindTask.saveFees(fees[0], fees[1], fees[2]);
		// 公积金余额
		SessionUtils.setFundBalance(fundBalance);
		// Set only after all values are stored and before the handler is told.
		SessionUtils.setBindStateSynced(true);

		Message message = new Message();
		message.what = 1900;
		message.setData(bundle);
		handler.sendMessage(message);
	}
}
