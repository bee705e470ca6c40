/*
 * Adapts a contact list supplied by the caller to a list view, recycling rows through a
 * HealthPointViewHolder stored as each row view's tag.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.entity.ContactInfo;

import java.util.ArrayList;

/**
 * Shows each ContactInfo's name in a public_base_content_item row. Elements must be
 * ContactInfo, or ClassCastException is thrown.
 */
public class HealthPointAdapter extends BaseAdapter {

	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * Holder of the last row bound; it is reassigned on every getView call, so it only has meaning
	 * within that call.
	 */
	private HealthPointViewHolder holder;

	public HealthPointAdapter(Context context, ArrayList items) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public ContactInfo getContact(int position) {
		return (ContactInfo) this.items.get(position);
	}

	@Override
	public int getCount() {
		// items must be non-null by the time the list asks for its size.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Delegates to getContact, so the object returned is already cast to ContactInfo.
		return this.getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// Inflation and the view lookup happen only for a new row; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			view = this.inflater.inflate(
					R.layout.public_base_content_item, null);
			holder = new HealthPointViewHolder(this);
			holder.textView = (TextView) view
					.findViewById(R.id.public_base_content_textview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HealthPointViewHolder) view.getTag();
		}

		ContactInfo item = (ContactInfo) items.get(position);
		holder.textView.setText(item.getName());

		return view;
	}

	/**
	 * Swaps only the list reference; the view redraws after notifyDataSetChanged is called.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
