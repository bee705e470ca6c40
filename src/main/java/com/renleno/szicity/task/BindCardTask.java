/*
 * Binds a card to the user's account through the bind service, off the UI thread, and then updates
 * the session, a caller's Handler and some optional on-screen fields. onPreExecute creates the
 * Bundle and the progress dialog that handleBindResult later uses, so the task has to be started
 * with execute rather than by calling its methods directly. setViews is optional, and any view
 * left null is skipped on success. On success the handler gets message 10010 carrying branded_card
 * and id_card, and the bind dialog passed in is dismissed.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renleno.szicity.R;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.util.SessionUtils;
import com.renleno.szicity.view.BindAlertDialog;
import com.renleno.szicity.view.util.DialogUtil;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class BindCardTask extends AsyncTask<Object, Void, ResponseModel> {
	
	private EditText phoneEdit;
	private EditText idEdit;
	private Button bindButton, unbindButton;
	private Activity activity;
	private Dialog progressDialog;
	private Bundle bundle;
	private String cardNo;
	private String idCard;
	private String brandedCard;
	private String bindResultCode;
	private Handler handler;
	private BindAlertDialog dialog;

	public BindCardTask(Activity activity, String cardNo, String idCard, String brandedCard, BindAlertDialog dialog, Handler handler) {
		this.activity = activity;
		this.cardNo = cardNo;
		this.idCard = idCard;
		this.brandedCard = brandedCard;
		this.dialog = dialog;
		this.handler = handler;
	}

	/**
	 * Runs on the worker thread and ignores its params. Each listed exception is printed and
	 * swallowed, so any failure reaches handleBindResult as a null result.
	 */
	protected ResponseModel doBind(Object... params){
		
		ResponseModel result = null;
		try{
			result = ServiceLogicUtil.bindHousingFund("YOUR_APP_ID", "YOUR_APP_KEY", cardNo,
	    			idCard, brandedCard);

		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Optional, but it has to be called before the task finishes for the fields to change, because
	 * handleBindResult reads them on the UI thread.
	 */
	public void setViews(EditText phoneEdit, EditText idEdit,
			Button bindButton, Button unbindButton){
		
		this.phoneEdit = phoneEdit;
		this.idEdit = idEdit;
		this.bindButton = bindButton;
		this.unbindButton = unbindButton;
	}
	
	/**
	 * Runs on the UI thread after doBind, and closes the progress dialog first on every path. A
	 * null model means the request failed. Otherwise only a payload result of exactly "200" counts
	 * as success; any other result shows the server message after the failure prefix.
	 */
	protected void handleBindResult(ResponseModel resultModel) {
		
		progressDialog.dismiss();
		if(resultModel != null){
			// Success is the payload result "200", not the response status.
			bindResultCode = resultModel.getPayload().getResult();
	    	if((bindResultCode != null) && "200".equals(bindResultCode)){
	    		DialogUtil.showMessage(activity, "恭喜您，绑定成功!", false);
	    		
	    		Message msg = new Message();
	    		// Card and ID are written to the session before the handler is notified, so a
	    		// receiver of 10010 can read them from SessionUtils as well as from the Bundle.
	    		SessionUtils.putString(activity, "Gjj_num", brandedCard);
	    		SessionUtils.putString(activity, "id_card", idCard);
				SessionUtils.setBindFlag(2, true);
				msg.what = 10010;
				bundle.putString("branded_card", brandedCard);
				bundle.putString("id_card", idCard);
				msg.setData(bundle);
				handler.sendMessage(msg);
	    		
	    		if(phoneEdit != null){
	    			// The phone field gets the masked ID card and the ID field gets the masked
	    			// branded card, in that order.
	    			phoneEdit.setText(DialogUtil.maskNumber(idCard));
	    		}
	    		if(idEdit != null){
	    			idEdit.setText(DialogUtil.maskNumber(brandedCard));
	    		}
	    		if(bindButton != null){
	    			bindButton.setVisibility(View.VISIBLE);
	    		}
	    		if(unbindButton != null){
	    			unbindButton.setText("取消绑定");
	    		}
	    		dialog.dismiss();
	    	}else{
	    		DialogUtil.showMessage(activity, "绑定失败，" + resultModel.getMessage(), false);
	    	}
			// Reached only for a non-null model; the null branch skips the superclass call.
			super.onPostExecute(resultModel);
		}else{
			DialogUtil.showMessage(activity, "数据请求失败，绑定出错", false);
		}
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		return doBind(params);
	}

	@Override
	protected void onPostExecute(ResponseModel resultModel) {
		this.handleBindResult(resultModel);
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before doInBackground starts; this is the Bundle that
		// handleBindResult fills and sends.
		this.bundle = new Bundle();
		this.progressDialog = DialogUtil.createProgressDialog(activity, "请稍等,正在绑定...");
		progressDialog.getWindow().setWindowAnimations(R.style.public_progress_pop);
		progressDialog.show();
		super.onPreExecute();
	}
}
