/*
 * Receives the callback that the WeChat SDK delivers after a share. onCreate hands the launching
 * intent to the SDK, which then calls onResp with the result. Each result shows a short toast, and
 * a success also starts a background ShareTask to record the share.
 */
package com.renleno.szicity.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.renleno.szicity.util.DeviceInfo;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI api;
	
	/**
	 * Shared with ShareTask, which fills it in on first use.
	 */
	DeviceInfo deviceInfo;
			
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void startShareTask(String content) {
		new ShareTask(this, content).start();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);        
    }	
    
	/**
	 * Incoming requests from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			showToast("分享成功！");
			
			startShareTask("3");
			
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			showToast("发送被拒绝！");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			showToast("分享取消！");
			break;
		default:
			showToast("发送返回！");
			break;
		}
		
		// Finishes on every result, including the default case. A ShareTask already started keeps
		// running after this.
		this.finish();
	}
	
}
