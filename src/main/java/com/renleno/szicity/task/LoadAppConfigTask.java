/*
 * Runs one utility-bill query keyed by queryCode and turns its result into the app-wide profile
 * fields on SzicityApplication. The activity passed in is not kept; only the code and the handler
 * are. The handler always gets message 7 once the task finishes, whether or not the fields
 * changed, so that message signals completion rather than success.
 */
package com.renleno.szicity.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.model.ResponseModel;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * Fetches a result string, stores its two '|'-separated parts as the app-wide nickname and avatar
 * URL, then notifies the handler.
 */
public class LoadAppConfigTask extends AsyncTask<Object, Void, ResponseModel> {

	private String queryCode;
	
	private Handler handler;

	public LoadAppConfigTask(Activity activity, String queryCode, Handler handler) {

		this.queryCode = queryCode;
		this.handler = handler;
	}

	/**
	 * Worker-thread call. Each caught exception is printed and the method returns null.
	 */
	protected ResponseModel fetchConfig(Object... param){
		
		ResponseModel result = null;
		try{
			result = ServiceLogicUtil.getUtilityBill("YOUR_APP_ID", "YOUR_APP_KEY", queryCode);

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
	
	protected void handleConfigResult(ResponseModel resultModel) {
		
		Message msg = new Message();
		msg.what = 7;
		if(resultModel != null){
			ComprehensiveModel model = resultModel.getPayload();
			// Any status other than "0" leaves the current nickname and avatar URL untouched.
			if(resultModel.getStatus().equals("0")){
				
				// With a limit of 2 the string splits only at the first bar, so later bars stay in
				// the URL: "ann|img/a|b" gives nick "ann" and url "img/a|b". A result with no bar
				// becomes the whole nick with an empty url.
				String[] tmp = model.getResult().split("\\|", 2);
				String nick = tmp[0];
				String url = tmp.length > 1 ? tmp[1] : "";
	    		
	    		SzicityApplication.nickname = nick;
	    		SzicityApplication.avatarUrl = url;
			}
		}
	    handler.sendMessage(msg);
		super.onPostExecute(resultModel);
	}

	@Override
	protected ResponseModel doInBackground(Object... params) {
		return fetchConfig(params);
	}
	
	@Override
	protected void onPostExecute(ResponseModel resultModel) {
		this.handleConfigResult(resultModel);
	}

}
