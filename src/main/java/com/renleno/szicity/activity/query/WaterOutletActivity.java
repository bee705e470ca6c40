/*
 * Shows the name, address and map image of a water outlet, all taken from Intent extras. The map
 * is cached in the app's files directory under the outlet name. If that file exists it is shown at
 * once. Otherwise a worker thread downloads the image, saves it as JPEG and signals the handler
 * with message 0.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WaterOutletActivity extends BaseActivity {

	private String outletName;
	private String outletAddress;

	/**
	 * Appended to the outlet name to form the cache file name. For example, "Outlet A" gives
	 * "Outlet A-map.jpg".
	 */
	private String mapFileSuffix = "-map.jpg";

	ImageView mapImageView;
	private String mapUrl;
	private String headerTitle;
	private String TAG = "WaterOutletActivity";
	String imagePath;

	private Handler handler = new WaterOutletImageHandler(this);

	/**
	 * Opens a GET stream with a 5000 ms connect timeout. Any status other than 200 disconnects and
	 * returns null; the caller owns the returned stream.
	 */
	public static InputStream openUrlStream(String urlString) throws IOException {

		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		conn.disconnect();

		return null;
	}

	private void initViews() {

		TextView headerTitleView = (TextView) findViewById(R.id.public_secondpage_title_tv);
		headerTitleView.setText("");
		if (headerTitle != null) {
			headerTitleView.setText(headerTitle);
		}
		
		TextView nameTextView = (TextView) findViewById(R.id.id_outlet_name_title_tv);
		nameTextView.setTextSize(16);
		TextView addressTextView = (TextView) findViewById(R.id.id_outlet_address_tv);
		mapImageView = (ImageView) findViewById(R.id.id_outlet_map_show_iv);
		if (outletName != null) {
			nameTextView.setText(outletName);
		}
		if (outletAddress != null) {
			addressTextView.setText(outletAddress);
		}

		// Loading the map is skipped when the URL extra is missing or empty.
		if (mapUrl != null && !mapUrl.equals("")) {
			Log.d(TAG, "gerneratePath mUrl="+mapUrl);
			loadMapImage();
		}

	}

	/**
	 * Copies a whole stream into a byte array 4096 bytes at a time until read returns -1, then
	 * closes the stream.
	 */
	public static byte[] readAllBytes(InputStream inputStream)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (true) {
			int len = inputStream.read(buf);
			if (len == -1) {
				break;
			}
			bos.write(buf, 0, len);
		}
		bos.close();
		inputStream.close();
		return bos.toByteArray();
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		outletName = intent.getStringExtra("Title");
		outletAddress = intent.getStringExtra("Address");
		mapUrl = intent.getStringExtra("URL");
		headerTitle = intent.getStringExtra("title_s");
	}

	private void startImageDownload() {
		new Thread(new WaterOutletLoadTask(this, handler)).start();

	}

	/**
	 * Fixes imagePath before any download starts, because downloadMapImage writes to that same
	 * path.
	 */
	private String loadMapImage() {
		File file = this.getFileStreamPath((outletName + mapFileSuffix));

		imagePath = file.getAbsolutePath();
		if (file.exists() == false) {
			startImageDownload();
		} else {
			mapImageView.setBackgroundDrawable(Drawable
					.createFromPath(imagePath));
		}

		Log.i("gerneratePath", "imagePath : file.getAbsolutePath() = "
				+ imagePath);
		return imagePath;
	}

	/**
	 * Runs on the worker thread. It decodes the downloaded bytes, saves them as JPEG at quality
	 * 100, and sends message 0. If the stream is null or any step throws, the error is only logged
	 * and no message is sent.
	 */
	public void downloadMapImage(Handler handler) {
		File picFile = new File(imagePath);
		try {
			InputStream inputStream = openUrlStream(mapUrl);
			byte[] bytes = readAllBytes(inputStream);

			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
					bytes.length);
			FileOutputStream out = new FileOutputStream(picFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Log.e("get_image_from_net", e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		Log.d(TAG, "WaterOutletActivity onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_outlet_layout);

		// Extras must be read first, because initViews uses them to fill the views and to decide
		// whether to load the map.
		readIntentExtras();
		initViews();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
