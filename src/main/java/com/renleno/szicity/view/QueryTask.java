/*
 * Fetches a utility bill for one query code on whatever thread runs it, then reports to a Handler.
 * Message what 257 carries the ResponseModel in obj, and what 273, with no payload, signals that
 * any exception occurred.
 */
package com.renleno.szicity.view;

import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ResponseModel;

/**
 * 查询线程
 * 
 */
class QueryTask implements Runnable {

	final QueryDialog owner;
	private String queryCode;
	private Handler resultHandler;

	public QueryTask(QueryDialog owner, Handler resultHandler, String queryNo) {
		this.owner = owner;
		this.queryCode = owner.queryCode;
		this.resultHandler = resultHandler;
		this.queryCode = queryNo;
	}

	@Override
	public void run() {

		try {
			ResponseModel model = ServiceLogicUtil
					.getUtilityBill("45", "", queryCode);
			 Message message = new Message();
			 message.what = 257;
			 message.obj = model;
			 resultHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the service call or from sending the result message ends up here
			// and posts the empty failure message instead.
			sendFailure();
		}

	}

	public void sendFailure() {
		resultHandler.sendEmptyMessage(273);
	}

}
