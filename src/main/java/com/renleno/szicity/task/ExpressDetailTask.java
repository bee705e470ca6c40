/*
 * Registers a tracking number for an express item, using the stored phone number as the user id
 * together with the fields from setDetailParams. setDetailParams has to be called before execute,
 * because queryDetail reads those fields on the worker thread. The outcome goes to the activity by
 * writing the static ExpressageActivity.dialogMessage and then calling showDialog(0).
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.ExpressageActivity;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 快递下单服务
 * 
 */
public class ExpressDetailTask extends AsyncTask<Void, Void, ResponseModel> {

	private Activity activity;

	private Dialog progressDialog;

	private String fromName;
	private String toName;
	private String fromPhone;
	private String toPhone;
	private String trackNo;

	public ExpressDetailTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Worker-thread call. Protocol, I/O and JSON failures are printed and become a null result.
	 */
	protected ResponseModel queryDetail(Void... params) {
		
		ResponseModel result = null;
		String id = SessionUtils.getPhone(activity);
		try{
			result = ServiceLogicUtil.registerEms("YOUR_APP_ID", "YOUR_APP_KEY", id, fromName, trackNo, fromPhone, toName, toPhone);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void setStatusView(TextView statusTv){
	}
	
	/**
	 * Status "0" with a gas model shows that model's return string, and status "0" without one
	 * shows nothing. Any other status shows the response message. A null result only closes the
	 * progress dialog, so no dialog appears.
	 */
	protected void showDetailResult(ResponseModel result){
		progressDialog.dismiss();
		if(result != null && result.getStatus().equals("0")){
			GasAndVisaModel gasModel = result.getPayload().getGas();
			if(gasModel != null){
				// The static message is set before showDialog(0), so it already holds this text
				// when the dialog is requested.
				ExpressageActivity.dialogMessage = gasModel.getReturnStr();
				activity.showDialog(0);
			}
		}else if(result != null){
			ExpressageActivity.dialogMessage = result.getMessage();
			activity.showDialog(0);
		}
	}

	public void setDetailParams(String fromName, String toName,
			String fromPhone, String toPhone, String trackNo) {
		
		this.fromName = fromName;
		this.toName = toName;
		this.fromPhone = fromPhone;
		this.toPhone = toPhone;
		this.trackNo = trackNo;
	}

	@Override
	protected ResponseModel doInBackground(Void... params) {
		return queryDetail(params);
	}
	
	@Override
	protected void onPostExecute(ResponseModel result) {
		this.showDetailResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog(activity, "数据正在处理中...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}

}
