/*
 * Opens a preview dialog for a customs camera when its view is tapped, playing the camera's normal
 * video URL. The model is read from the view tag and the thumbnail from the adapter's bitmaps
 * keyed by device MAC. The activity's videoMap and previewDialog fields are overwritten on each
 * tap.
 */
package com.renleno.szicity.activity.query;

import android.graphics.Bitmap;
import android.view.View;

import com.renleno.szicity.model.CustomsCamTreeModel;
import com.renleno.szicity.view.ImagePreviewDialog;
import com.renleno.szicity.view.util.DialogUtil;

/**
 * 海关监控视频点击
 * 
 * 
 */
public class CustomsVideoClickListener implements View.OnClickListener {
	final CustomsClearanceActivity activity;

	/**
	 * 最详细的构造方法，<br>
	 * 用于海关卡口视频点击响应事件的处理
	 */
	public CustomsVideoClickListener(CustomsClearanceActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		CustomsCamTreeModel model = (CustomsCamTreeModel) view.getTag();	
		// Until the adapter holds at least one bitmap, the tap only shows a message asking the
		// user to try again later.
		if (null != activity.camAdapter.getBitmaps() && !activity.camAdapter.getBitmaps().isEmpty()) {		
			activity.videoMap = activity.camAdapter.getBitmaps();
			// A tap on a view without a model tag is ignored.
			if (null != model) {
				activity.previewDialog = new ImagePreviewDialog(activity, model.getVideoName(), (Bitmap) activity.videoMap.get(model.getDevMac()), 2);
				activity.previewDialog.setVideoUrl(model.getNormalVideoUrl());
				activity.previewDialog.setPreviewListener(activity.previewListener);
				// The camera adapter serves as the dialog's thumbnail loader.
				activity.previewDialog.setThumbnailLoader(activity.camAdapter);
				activity.previewDialog.show();
			}
		}else{
			DialogUtil.showMessage(activity, "视频加载中请稍后再试", false);
		}
	}

}
