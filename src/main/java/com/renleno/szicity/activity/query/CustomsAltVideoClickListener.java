/*
 * Opens a preview dialog for a customs camera when its view is tapped, playing the camera's
 * standard video URL. The camera model comes from the view's tag, and the thumbnail is looked up
 * by device MAC in the adapter's bitmap map. The map is copied into the activity's videoMap, and
 * the new dialog is stored in previewDialog.
 */
package com.renleno.szicity.activity.query;

import android.graphics.Bitmap;
import android.view.View;

import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.view.ImagePreviewDialog;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 海关监控标清视频点击
 * 
 * 
 */
public class CustomsAltVideoClickListener implements View.OnClickListener {
	final CustomsClearanceActivity activity;

	/**
	 * 最详细的构造方法，<br>
	 * 用于海关卡口视频点击响应事件的处理
	 */
	public CustomsAltVideoClickListener(CustomsClearanceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CustomsCamTreeModel model = (CustomsCamTreeModel) view.getTag();
		// A null or empty bitmap map means thumbnails have not arrived yet, so the user is asked
		// to retry instead of getting a dialog.
		if (null != activity.camAdapter.getBitmaps() && !activity.camAdapter.getBitmaps().isEmpty()) {
			activity.videoMap = activity.camAdapter.getBitmaps();
			// A view with no model tag does nothing.
			if (null != model) {
				activity.previewDialog = new ImagePreviewDialog(activity, model.getVideoName(),
						(Bitmap) activity.videoMap.get(model.getDevMac()), 2);
				activity.previewDialog.setVideoUrl(model.getStandardVideoUrl());
				activity.previewDialog.setPreviewListener(activity.previewListener);
				// The adapter is passed as thumbnail loader so the dialog can fetch images through
				// it.
				activity.previewDialog.setThumbnailLoader(activity.camAdapter);
				activity.previewDialog.show();
			}
		} else {
			DialogUtil.showMessage(activity, "视频加载中请稍后再试", false);
		}

	}

}
