/*
 * Starts the camera when the dialog is confirmed. The photo's output file goes into the activity's
 * imageDir, so the activity can read it when the result arrives.
 */
package com.renleno.szicity.activity.query;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照识别（防伪查询）：拍照存为图片目录下的 temp.jpg，结果回到 onActivityResult(17)
 */
class CameraDialogConfirmListener implements DialogInterface.OnClickListener {
	final TaxAssistantActivity activity;

	CameraDialogConfirmListener(TaxAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The path is stored on the activity because the result handling needs the same directory
		// after the camera returns.
		activity.imageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.imageDir, "temp.jpg")));
		// The request code lets onActivityResult tell this capture apart from the gallery pick.
		activity.startActivityForResult(intent, 17);
	}
}
