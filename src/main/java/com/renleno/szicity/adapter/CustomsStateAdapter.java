/*
 * Lists camera entries as rows, each with a name, a snapshot image and a video button. Snapshots
 * come from a bitmap map supplied by the caller and keyed by each entry's device MAC; rows without
 * a snapshot show a default drawable. Click listeners are set by the caller, and each clickable
 * view carries its row's model as its tag, so one shared listener can tell the rows apart.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.query.CustomsAltVideoClickListener;
import com.renleno.szicity.activity.query.CustomsVideoClickListener;
import com.renleno.szicity.activity.query.ImageClickListener;
import com.renleno.szicity.model.CustomsCamTreeModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @ClassName: CustomsStateAdapter
 * @Descripton: 海关摄像头
 */
public class CustomsStateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Holder of the row most recently bound; getView reassigns it on every call.
	 */
	private CustomsStateViewHolder holder = null;
	/**
	 * Maps a device MAC to a Bitmap. It stays null until setBitmaps is called, and while it is
	 * null every row shows the default image.
	 */
	private HashMap bitmaps = null;

	private ArrayList items;
	private CustomsCamTreeModel item;
	private ImageClickListener imageClickListener;
	private CustomsVideoClickListener videoClickListener;
	private CustomsAltVideoClickListener altVideoClickListener;

	public CustomsStateAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public HashMap getBitmaps() {
		return bitmaps;
	}

	public void setImageClickListener(ImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public void setVideoClickListener(CustomsVideoClickListener videoClickListener) {
		this.videoClickListener = videoClickListener;
	}

	public void setAltVideoClickListener(CustomsAltVideoClickListener altVideoClickListener) {
		this.altVideoClickListener = altVideoClickListener;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setBitmaps(HashMap bitmaps) {
		this.bitmaps = bitmaps;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// items must be non-null, whether it came from the constructor or from setItems.
		return this.items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates customs_state_item and caches its four views in a holder stored as
		// the view's tag; a recycled row reuses that holder.
		if (convertView == null) {
			holder = new CustomsStateViewHolder();
			convertView = inflater.inflate(R.layout.customs_state_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.customs_image_iv);
			holder.title = (TextView) convertView.findViewById(R.id.customs_image_title_tv);
			holder.standardVideoButton = (Button) convertView.findViewById(R.id.customs_standard_video_bt);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.customs_image_progressbar);
			convertView.setTag(holder);
		} else {
			holder = (CustomsStateViewHolder) convertView.getTag();
		}
		
		item = (CustomsCamTreeModel) items.get(position);
		// A null entry leaves the row's views as they were.
		if (item != null) {
			holder.title.setText(item.getVideoName());
			
			// 判断当前图片是否已经加载
			if (bitmaps!=null && bitmaps.get(item.getDevMac())!=null) {
				// A loaded snapshot hides the progress bar; otherwise the bar's visibility is left
				// unchanged.
				holder.progressBar.setVisibility(View.GONE);
				holder.image.setImageBitmap((Bitmap)bitmaps.get(item.getDevMac()+""));
			} else {
				// 设置缺省图片
				holder.image.setImageResource(R.drawable.kouan_img);
			}
			
			// Tagging the view with the model lets the shared listener identify which row was
			// tapped.
			holder.image.setTag(item);
			holder.image.setOnClickListener(imageClickListener);
			
			holder.standardVideoButton.setTag(item);
			holder.standardVideoButton.setOnClickListener(altVideoClickListener);
		}
		return convertView;
	}

}
