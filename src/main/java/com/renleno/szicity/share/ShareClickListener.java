/*
 * Click handler for the share popup: each click sends a plain-text app recommendation to a WeChat
 * chat through the WeChat OpenSDK and then closes the popup that owns it.
 */
package com.renleno.szicity.share;

import android.app.Activity;
import android.view.View;

import com.renleno.szicity.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

class ShareClickListener implements View.OnClickListener {
	final Activity activity;
	/**
	 * Back-link set by SharePopup's private constructor; onClick dereferences it, so it must be
	 * set before the first click.
	 */
	SharePopup popup;

	ShareClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		String text = activity.getString(R.string.share_wechat_text);
		WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request its own transaction string.
		req.transaction = "text" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
		popup.dismiss();
	}
}
