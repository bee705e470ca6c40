/*
 * Submits an express pickup order with sender, goods and recipient details, using the stored phone
 * number as the user id. Before execute, the caller supplies the fields through setOrderParams and
 * the target view through setView. The worker thread reads the fields in queryOrder, and the UI
 * thread writes into the view in showOrderResult. A success fills in the order status and number
 * and requests dialog 3; other server replies go to dialog 4 through the static
 * ExpressageActivity.dialogMessage.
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
public class ExpressOrderTask extends AsyncTask<Void, Void, ResponseModel> {

	private Activity activity;

	private Dialog progressDialog;

	private View view;

	private String fromName;
	private String fromPhone;
	private String goodsInfo;
	private String fromAddress;
	private String toName;
	private String toPhone;
	private String toAddress;

	public ExpressOrderTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Worker-thread call. Exceptions are printed and swallowed, leaving a null result, which
	 * showOrderResult treats as nothing to show.
	 */
	protected ResponseModel queryOrder(Void... params) {
		
		ResponseModel result = null;
		String id = SessionUtils.getPhone(activity);
		try{
			result = ServiceLogicUtil.submitEmsOrder("YOUR_APP_ID", "YOUR_APP_KEY", id,
				fromName, fromPhone, fromAddress, goodsInfo, toName, toPhone,
				toAddress);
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
	 * Runs on the UI thread and needs setView first, since the status and order-number fields are
	 * looked up in that view. A null result only closes the progress dialog; a status other than
	 * "0" shows the server's message.
	 */
	protected void showOrderResult(ResponseModel result){
		progressDialog.dismiss();
		if(result != null){
			// The payload is read before the status is checked, so any non-null result is expected
			// to carry a payload even when its status is not "0".
			GasAndVisaModel gasModel = result.getPayload().getGas();
			if(result.getStatus().equals("0") && gasModel != null){
				TextView statusTv = (TextView) view.findViewById(R.id.ems_order_status);
				TextView codeTv = (TextView) view.findViewById(R.id.ems_order_no);
				// Only an isSuccess of "1" gives the success label, and any other value gives the
				// failure label. Dialog 3 is still requested in both cases, because the server
				// status was "0".
				String status = (gasModel.getIsSuccess().equals("1")) ? "成功" : "失败";
				statusTv.setText(status);
				codeTv.setText(gasModel.getReturnStr());
				activity.showDialog(3);
			}else{
				// Reached when the status is not "0" or there is no gas model; the message is set
				// before dialog 4 is requested.
				ExpressageActivity.dialogMessage = result.getMessage();
				activity.showDialog(4);
			}
		}
	}

	public void setOrderParams(String fromName, String fromPhone, String goodsInfo,
			String fromAddress, String toName, String toPhone,
			String toAddress) {
		
		this.fromName = fromName;
		this.fromPhone = fromPhone;
		this.goodsInfo = goodsInfo;
		this.fromAddress = fromAddress;
		this.toName = toName;
		this.toPhone = toPhone;
		this.toAddress = toAddress;
	}

	@Override
	protected ResponseModel doInBackground(Void... params) {
		return queryOrder(params);
	}
	
	@Override
	protected void onPostExecute(ResponseModel result) {
		this.showOrderResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		this.progressDialog = DialogUtil.createProgressDialog(activity, "数据正在处理中...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
	}

}
