/*
 * When the dialog is confirmed, opens an image picker asking for a cropped result. The activity's
 * imageDir is stored first so the result step can find the cropped file.
 */
package com.renleno.szicity.activity.query;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 图库选图识别（兑奖充值）：选图并裁剪，存为图片目录下的 temp_cropped.jpg，结果回到 onActivityResult(18)
 */
class GalleryDialogConfirmListener implements DialogInterface.OnClickListener {
	final TaxAssistantActivity activity;

	GalleryDialogConfirmListener(TaxAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.imageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The "crop" and "output" extras are not part of ACTION_GET_CONTENT. They only matter to a
		// picker that reads them.
		intent.putExtra("crop", "true");
		intent.putExtra("output", Uri.fromFile(new File(activity.imageDir, "temp_cropped.jpg")));
		// The request code separates this pick from the camera capture in onActivityResult.
		activity.startActivityForResult(intent, 18);
	}
}
