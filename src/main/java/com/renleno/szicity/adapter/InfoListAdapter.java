/*
 * Adapts a list of info entries supplied by the caller to a list view, one title per row, reusing
 * rows through an InfoViewHolder kept in each view's tag.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.entity.ItemInfo;

import java.util.ArrayList;

/**
 * Shows each ItemInfo's title in a public_base_content_item row. Elements must be ItemInfo, or
 * getView and getItemInfo throw ClassCastException.
 */
public class InfoListAdapter extends BaseAdapter {

	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * Holder of the row last bound; getView reassigns it on each call.
	 */
	private InfoViewHolder holder;

	public InfoListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ItemInfo getItemInfo(int position) {
		return (ItemInfo) this.items.get(position);
	}

	@Override
	public int getCount() {
		// items must be non-null by the time the list asks for its size.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Goes through getItemInfo, so the result is an ItemInfo.
		return this.getItemInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Only a new row inflates public_base_content_item and looks up its text view; a recycled
		// row takes its holder from the tag.
		if (convertView == null) {
			view = this.inflater.inflate(
					R.layout.public_base_content_item, null);
			holder = new InfoViewHolder(this);
			holder.textView = (TextView) view
					.findViewById(R.id.public_base_content_textview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (InfoViewHolder) view.getTag();
		}
		ItemInfo item = (ItemInfo) items.get(position);
		holder.textView.setText(item.getTitle());

		return view;
	}

	/**
	 * Changes only the reference; call notifyDataSetChanged to redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
