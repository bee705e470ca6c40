/*
 * Fetches the ad list and the first ad's picture in doInBackground, keeping the decoded bitmap in
 * a field, then fills the views in onPostExecute on the main thread. setViews and setClickListener
 * must be called before execute: onPostExecute uses the handler in both outcomes and the listener
 * on a tap, and only textView may be null. An AsyncTask instance executes only once, so each load
 * needs a new task.
 */
package com.renleno.szicity.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.model.ArticleListModel;
import com.renleno.szicity.network.ServiceLogicUtil;
import com.renleno.szicity.view.DoneListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads the first ad of the server's ad list and its picture into the given views. The image
 * view gets the ad id as its tag and opens the ad on a click. The handler gets what 1 (arg1 = the
 * ad's play time in seconds) when there is an ad, what 0 when there is none.
 */
public class AdImageTask extends AsyncTask<Void, Void, HashMap> {

	private ImageView imageView;
	private TextView textView;
	private Handler handler;
	private DoneListener clickListener;
	/**
	 * Written on the background thread and read in onPostExecute. AsyncTask runs the two in that
	 * order.
	 */
	private Bitmap bitmap;

	public void setViews(ImageView imageView, TextView textView, Handler handler) {
		this.imageView = imageView;
		this.textView = textView;
		this.handler = handler;
	}

	public void setClickListener(DoneListener listener) {
		this.clickListener = listener;
	}

	@Override
	protected HashMap doInBackground(Void... params) {
		try {
			ArticleListModel ads = ServiceLogicUtil.getAdList();
			// The status is read from getTitle. Any status other than "0", or a null or empty item
			// list, gives the no-ad result.
			if (!"0".equals(ads.getTitle()) || ads.getItems() == null || ads.getItems().isEmpty()) {
				return null;
			}
			// Items are raw HashMaps whose keys "pic", "id", "title" and "playtime" are read here
			// and in onPostExecute.
			HashMap ad = (HashMap) ads.getItems().get(0);
			HttpURLConnection conn = (HttpURLConnection) new URL((String) ad.get("pic")).openConnection();
			conn.setConnectTimeout(5000);
			InputStream is = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode. The ad is still returned,
				// and the image view then gets a null bitmap.
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				// The finally block closes the stream even when decoding throws.
				is.close();
			}
			return ad;
		} catch (Exception e) {
			Log.e("AdImageTask", "ad failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(HashMap ad) {
		if (ad == null) {
			handler.sendEmptyMessage(0);
			return;
		}
		imageView.setImageBitmap(bitmap);
		imageView.setTag(ad.get("id"));
		// onAdClick gets no arguments. The ad id can only be read from the image view's tag.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickListener.onAdClick();
			}
		});
		if (textView != null) {
			textView.setText((String) ad.get("title"));
		}
		int seconds = 0;
		try {
			// For example, a playtime of "5" sends arg1 5. A missing value throws
			// NumberFormatException too, so it and "abc" both send what 1 with arg1 0.
			seconds = Integer.parseInt((String) ad.get("playtime"));
		} catch (NumberFormatException e) {
			Log.w("AdImageTask", "bad playtime " + ad.get("playtime"));
		}
		handler.obtainMessage(1, seconds, 0).sendToTarget();
	}
}
