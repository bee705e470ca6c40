/*
 * Looks up a social insurance account by its number off the UI thread, stores the figures in the
 * SessionUtils table and copies three of them onto the given views. doInBackground calls query.
 * onPostExecute runs back on the UI thread, calls save, and then reads
 * SessionUtils.getInsuranceMap, so the views show the stored values rather than the model's raw
 * fields. A failed or unmatched lookup leaves both the table and the views untouched.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.renleno.szicity.model.AdultInsuranceModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.util.SessionUtils;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 按社保电脑号查询个人账户，缓存到社保信息表（socialinsurace 社保合计，doctorinsurance 医疗余额 babal，
 * oldinsurance 养老余额 ppyue，以及各险种状态），并显示在传入的控件上（控件可为 null）。
 */
public class ShebaoBindTask extends AsyncTask<Object, Void, AdultInsuranceModel> {

	private Activity activity;
	private String number;
	private TextView socialView;
	private TextView doctorView;
	private TextView oldView;

	public ShebaoBindTask(Activity activity, String number, TextView socialView, TextView doctorView,
			TextView oldView) {
		this.activity = activity;
		this.number = number;
		this.socialView = socialView;
		this.doctorView = doctorView;
		this.oldView = oldView;
	}

	/** 查询社保账户，出错或未找到时为 null */
	static AdultInsuranceModel query(String number) {
		try {
			AdultInsuranceModel model = ServiceLogicUtil.queryAccountInfo(number, null);
			// Only a status of "0" counts as found. Any other status returns null. So does an
			// exception, such as the one thrown when the call returns a null model.
			if ("0".equals(model.getStatus())) {
				return model;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 写入 SessionUtils 的社保信息表 */
	static void save(AdultInsuranceModel model) {
		String total;
		try {
			// BigDecimal adds the two balances exactly: "12.50" plus "7.5" gives "20.00", and
			// toPlainString keeps the result out of exponent form. A non-numeric balance makes the
			// total empty, while both balances are still saved as given.
			total = new BigDecimal(model.getBabal()).add(new BigDecimal(model.getPpyue())).toPlainString();
		} catch (NumberFormatException e) {
			total = "";
		}
		SessionUtils.saveInsuranceCodes(total, model.getBabal(), model.getPpyue(), model.getPdcode(),
				model.getPdstcd(), model.getPdedst(), model.getPdmest(), model.getPdidst(), model.getPdlbst());
	}

	@Override
	protected AdultInsuranceModel doInBackground(Object... params) {
		return query(number);
	}

	@Override
	protected void onPostExecute(AdultInsuranceModel model) {
		if (model == null) {
			return;
		}
		save(model);
		// This is read after save, so the keys hold this model's figures rather than earlier ones.
		HashMap map = SessionUtils.getInsuranceMap();
		if (socialView != null) {
			socialView.setText((String) map.get("socialinsurace"));
		}
		if (doctorView != null) {
			doctorView.setText((String) map.get("doctorinsurance"));
		}
		if (oldView != null) {
			oldView.setText((String) map.get("oldinsurance"));
		}
	}
}
