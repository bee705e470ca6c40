/*
 * Looks up an express item by sender name, sender phone and tracking number, and shows its status,
 * location, date and code. setQueryParams and setView have to be called before execute. A gas
 * model with isSuccess "1" fills four text views inside the given view and requests dialog 1. A
 * gas model with any other isSuccess puts its return string in ExpressageActivity.dialogMessage
 * and requests dialog 2.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.ExpressageActivity;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.EmsInformationModel;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 快递查询服务
 * 
 */
public class ExpressQueryTask extends AsyncTask<Void, Void, ResponseModel> {

	private Activity activity;

	private Dialog progressDialog;

	private View view;

	private String fromName;
	private String fromPhone;
	private String trackNo;

	public ExpressQueryTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This call sends no user id, only the three query fields. Failures are printed and yield
	 * null.
	 */
	protected ResponseModel queryExpress(Void... params) {
		
		ResponseModel result = null;
		try{
			result = ServiceLogicUtil.getEmsInfo("YOUR_APP_ID", "YOUR_APP_KEY", fromName, fromPhone, trackNo);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setView(View view){
		this.view = view;
	}
	
	/**
	 * Closes the progress dialog first on every path. A null result, or a payload with no gas
	 * model, shows nothing further. The response status is not checked here; only the gas model's
	 * isSuccess flag is.
	 */
	protected void showTrackResult(ResponseModel result){
		progressDialog.dismiss();
		if(result != null){
			GasAndVisaModel gasModel = result.getPayload().getGas();
			if(gasModel != null && gasModel.getIsSuccess().equals("1")){
				EmsInformationModel emsModel = gasModel.getEmsInformation();
				
				TextView statusTv = (TextView) view.findViewById(R.id.ems_query_status);
				TextView adderTv = (TextView) view.findViewById(R.id.ems_query_address);
				TextView dateTv = (TextView) view.findViewById(R.id.ems_query_date);
				TextView codeTv = (TextView) view.findViewById(R.id.ems_query_no);
				
				// Each text comes straight from the EMS information model, which is expected to be
				// present whenever isSuccess is "1".
				statusTv.setText(emsModel.getMailStatus());
				adderTv.setText(emsModel.getMailAdder());
				dateTv.setText(emsModel.getMailDate());
				codeTv.setText(emsModel.getMailCode());
				activity.showDialog(1);
			}else if(gasModel != null){
				ExpressageActivity.dialogMessage = gasModel.getReturnStr();
				activity.showDialog(2);
			}
		}
	}

	public void setQueryParams(String fromName, String fromPhone,
			String trackNo) {
		
		this.fromName = fromName;
		this.fromPhone = fromPhone;
		this.trackNo = trackNo;
	}

	@Override
	protected ResponseModel doInBackground(Void... params) {
		return queryExpress(params);
	}
	
	@Override
	protected void onPostExecute(ResponseModel result) {
		this.showTrackResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog(activity, "数据正在处理中...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}

}
