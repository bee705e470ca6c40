/*
 * Runs the whole auto-login in doInBackground and only reports in onPostExecute. It logs in with
 * the session phone and the saved "PWD" preference, stores the uid and token split from the
 * reply's status, then reads the bills JSON and writes each value and its bind flag into
 * SessionUtils and SzicityApplication. Any failure, from login to JSON parsing, returns false, and
 * values written before it stay written. execute must be given the handler as its first argument.
 */
package com.renleno.szicity.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

import org.json.JSONObject;

/**
 * Auto-login with the saved phone and service password, then loads the user's bills into the
 * cached values the home page shows. The handler gets 1900 on success, 0 otherwise.
 */
public class UserInfoTask extends AsyncTask<Handler, Void, Boolean> {

	private final Context context;
	private Handler handler;

	public UserInfoTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Handler... params) {
		// Kept in a field because onPostExecute has no access to the params.
		handler = params[0];
		try {
			String phone = SessionUtils.getPhone(context);
			ResponseModel login = ServiceLogicUtil.loginByPassword(phone,
					SessionUtils.getPreferenceString(context, "PWD"));
			// For example "12|abc" gives UID 12 and TOKEN abc. split drops trailing empty strings,
			// so "12|" yields one element and fails the check below.
			String[] states = new JSONObject(login.getMessage()).getString("status").split("\\|");
			if (states.length < 2 || states[0].equals("") || states[1].equals("")) {
				return false;
			}
			SessionUtils.putString(context, "UID", states[0]);
			SessionUtils.putString(context, "TOKEN", states[1]);

			JSONObject bills = new JSONObject(ServiceLogicUtil.getUserBills(phone).getPayload().getResult());
			// Unlike the other bills, a missing phone charge gets a display default rather than
			// clearing a flag.
			SzicityApplication.phoneCharge = bills.optString("phoneCharge", "暂无");
			// optString returns the null default only for an absent key. Each bill sets its bind
			// flag from presence and stores "" when absent: index 2 fund, 3 power, 4 gas, 5 water.
			String fund = bills.optString("housingFund", null);
			SessionUtils.setBindFlag(2, fund != null);
			SessionUtils.setFundBalance(fund == null ? "" : fund);
			String power = bills.optString("powerFee", null);
			SessionUtils.setBindFlag(3, power != null);
			SessionUtils.setPowerFee(power == null ? "" : power);
			String gas = bills.optString("gasFee", null);
			SessionUtils.setBindFlag(4, gas != null);
			SessionUtils.setGasFee(gas == null ? "" : gas);
			String water = bills.optString("waterFee", null);
			SessionUtils.setBindFlag(5, water != null);
			SessionUtils.setWaterFee(water == null ? "" : water);
			// optJSONObject gives null when the key is absent or not an object, and either case
			// clears flag 1.
			JSONObject shebao = bills.optJSONObject("shebao");
			SessionUtils.setBindFlag(1, shebao != null);
			if (shebao != null) {
				// Only four codes come from shebao. The remaining five arguments are passed empty.
				SessionUtils.saveInsuranceCodes(shebao.optString("socialinsurance"),
						shebao.optString("doctorinsurance"), shebao.optString("oldinsurance"),
						shebao.optString("pdcode"), "", "", "", "", "");
			}
			// These flags are set only after every write above has succeeded.
			SzicityApplication.isLoggedIn = true;
			SessionUtils.setBindStateSynced(true);
			return true;
		} catch (Exception e) {
			Log.e("UserInfoTask", "auto login failed: " + e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		// Runs on the main thread after doInBackground, sending 1900 on success and 0 on any
		// failure.
		handler.sendEmptyMessage(ok ? 1900 : 0);
	}
}
