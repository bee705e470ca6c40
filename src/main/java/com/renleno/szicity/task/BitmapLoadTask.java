/*
 * Downloads a picture on a background thread and hands it to a Handler. doInBackground opens the
 * model's photo URL and decodes the stream. onPostExecute runs on the UI thread and posts the
 * decoded Bitmap together with the model's device MAC under the "ID" key. Any download or decode
 * failure yields null, and nothing is posted then.
 */
package com.renleno.szicity.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renleno.szicity.model.CustomsCapturePictureModel;

import java.io.InputStream;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<Object, Void, Bitmap> {
	private Handler handler = null;
	private CustomsCapturePictureModel imageInfo;
	private String imageId;

	public BitmapLoadTask(Context context,
			CustomsCapturePictureModel imageInfo, Handler handler) {
		this.imageInfo = imageInfo;
		this.handler = handler;
	}

	protected Bitmap loadBitmap(Object... params) {
		Bitmap bitmap = null;
		try {
			URL aURL = new URL(imageInfo.getPhotoUrl());
			InputStream in = aURL.openStream();
			// Closes the stream even when decoding throws; the outer catch then turns the failure
			// into a null result.
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	protected void deliverBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			imageId = imageInfo.getDevMac();
			Bundle data = new Bundle();
			data.putString("ID", imageId);
			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		deliverBitmap(result);
	}
}
