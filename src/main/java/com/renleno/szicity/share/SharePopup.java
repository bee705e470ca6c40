/*
 * Wires a ShareClickListener into SharePopupWindow and keeps the business code in a static field.
 */
package com.renleno.szicity.share;

import android.app.Activity;

import com.renleno.szicity.util.SharePopupWindow;

/**
 * 分享弹出框：分享按钮把应用推荐发到微信，微信的回应由 wxapi.WXEntryActivity 接收。
 */
public class SharePopup extends SharePopupWindow {

	/** 分享的业务编号：1 瓶装气订气，2 通关视频，3 港澳签注 */
	public static String SHARE_BUSINESS_CODE = "";

	public SharePopup(Activity activity) {
		this(activity, new ShareClickListener(activity));
	}

	/**
	 * The listener must exist before super() runs, so its back-link to this popup can only be set
	 * afterwards.
	 */
	private SharePopup(Activity activity, ShareClickListener listener) {
		super(activity, listener);
		listener.popup = this;
	}

	/**
	 * The field is static, so the last call from any popup wins.
	 */
	public void setShareType(String shareType) {
		SHARE_BUSINESS_CODE = shareType;
	}
}
