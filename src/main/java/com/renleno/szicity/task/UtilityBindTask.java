/*
 * Fetches the water, power and gas fees for the bound numbers in one background pass, caches all
 * three through SessionUtils and shows them on three views. doInBackground returns them in the
 * fixed order water, power, gas, and onPostExecute relies on that index order when it saves and
 * displays them. An unbound number or a failed query is cached as an empty string but shown as
 * "0".
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

/**
 * 按已绑定的水、电、燃气编号查询费用，显示在对应的控件上并缓存（首页账单与一号通页面读取）。
 * 编号为空表示未绑定，费用记为空。
 */
public class UtilityBindTask extends AsyncTask<Object, Void, String[]> {

	private Activity activity;
	private String waterNumber;
	private String powerNumber;
	private String gasNumber;
	private TextView waterView;
	private TextView powerView;
	private TextView gasView;

	public UtilityBindTask(Activity activity, String waterNumber, String powerNumber, String gasNumber,
			TextView waterView, TextView powerView, TextView gasView) {
		this.activity = activity;
		this.waterNumber = waterNumber;
		this.powerNumber = powerNumber;
		this.gasNumber = gasNumber;
		this.waterView = waterView;
		this.powerView = powerView;
		this.gasView = gasView;
	}

	/** 查询一个编号的费用，type：2 供电，3 燃气，5 水务；未绑定或出错时为 "" */
	static String queryFee(String type, String number) {
		// An empty or null number skips the network call entirely.
		if (number == null || "".equals(number)) {
			return "";
		}
		try {
			ResponseModel result = ServiceLogicUtil.getUtilityFee("45", "YOUR_APP_KEY", type, number);
			// Any status other than "0", or an exception, yields "", so callers cannot tell an
			// unbound number from a failed query.
			if ("0".equals(result.getStatus())) {
				return result.getPayload().getWater().getWaterMoney();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 缓存三项费用：电费 getPowerFee，燃气费 getGasFee，水费 getWaterFee */
	static void saveFees(String water, String power, String gas) {
		SessionUtils.setWaterFee(water);
		SessionUtils.setPowerFee(power);
		SessionUtils.setGasFee(gas);
	}

	@Override
	protected String[] doInBackground(Object... params) {
		// Index 0 is water (type 5), 1 is power (type 2) and 2 is gas (type 3). The three calls
		// run one after another on the background thread.
		return new String[] { queryFee("5", waterNumber), queryFee("2", powerNumber), queryFee("3", gasNumber) };
	}

	@Override
	protected void onPostExecute(String[] fees) {
		// Fees are cached exactly as returned, empty strings included, before the views substitute
		// "0". For example, an unbound gas number stores "" but shows 0.
		saveFees(fees[0], fees[1], fees[2]);
		waterView.setText("".equals(fees[0]) ? "0" : fees[0]);
		powerView.setText("".equals(fees[1]) ? "0" : fees[1]);
		gasView.setText("".equals(fees[2]) ? "0" : fees[2]);
	}
}
