/*
 * Shows one picture with a title and, in mode 2, a play button for a video address. The
 * constructor only stores values; the views are filled in onCreate, which runs on the first show.
 * Because of that, setPreviewListener must be called before the dialog is first shown. setVideoUrl
 * can be called any time before the tap, because the address is read only on click.
 */
package com.renleno.szicity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.adapter.CustomsStateAdapter;

/**
 * 海关摄像头图片/视频预览: mode 1 shows the capture picture, mode 2 also offers to play the video address.
 */
public class ImagePreviewDialog extends Dialog implements View.OnClickListener {
	private final String title;
	private final Bitmap bitmap;
	private final int mode;
	/**
	 * This is read only when the play button is tapped.
	 */
	private String videoUrl;
	private View.OnClickListener previewListener;
	private CustomsStateAdapter thumbnailLoader;

	public ImagePreviewDialog(Context context, String title, Bitmap bitmap, int mode) {
		super(context);
		this.title = title;
		this.bitmap = bitmap;
		this.mode = mode;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/** Runs when the play button is tapped; without one the dialog opens the video address itself. */
	public void setPreviewListener(View.OnClickListener previewListener) {
		this.previewListener = previewListener;
	}

	/** The adapter that loaded the pictures; kept with the dialog, the picture itself comes with the constructor. */
	public void setThumbnailLoader(CustomsStateAdapter thumbnailLoader) {
		this.thumbnailLoader = thumbnailLoader;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_preview_dialog);
		((TextView) findViewById(R.id.image_preview_title_tv)).setText(title);
		ImageView image = (ImageView) findViewById(R.id.image_preview_iv);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			// A null bitmap shows the kouan_img drawable instead.
			image.setImageResource(R.drawable.kouan_img);
		}
		Button play = (Button) findViewById(R.id.image_preview_play_bt);
		// Any mode other than 2 hides the play button, so mode 1 shows only the picture.
		play.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
		// The listener is chosen once here. A listener set after the dialog is first shown is
		// never attached.
		play.setOnClickListener(previewListener != null ? previewListener : this);
	}

	@Override
	public void onClick(View v) {
		// A null or empty address makes the tap do nothing.
		if (videoUrl != null && videoUrl.length() > 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(videoUrl), "video/*");
			// Hands the address to whichever installed app handles a video type. If none exists,
			// startActivity throws ActivityNotFoundException.
			getContext().startActivity(intent);
		}
	}
}
