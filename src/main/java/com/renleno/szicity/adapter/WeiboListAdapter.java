/*
 * Lists account entries as text rows in a list view, recycling rows through a WeiboViewHolder
 * stored as each row view's tag.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.entity.AccountInfo;

import java.util.ArrayList;

/**
 * Shows each AccountInfo's text in a public_base_content_item row. Every element of items must be
 * an AccountInfo, or getView and getAccount throw ClassCastException.
 */
public class WeiboListAdapter extends BaseAdapter {

	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * Holder of the latest row bound; getView replaces it on each call.
	 */
	private WeiboViewHolder holder;

	public WeiboListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AccountInfo getAccount(int position) {
		return (AccountInfo) this.items.get(position);
	}

	@Override
	public int getCount() {
		// items must be non-null by the time the list asks for its size.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Delegates to getAccount, so callers receive an AccountInfo.
		return this.getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// A row the list has not created yet inflates public_base_content_item and caches its text
		// view; a recycled row reads the cached holder back from its tag.
		if (convertView == null) {
			view = this.inflater.inflate(	R.layout.public_base_content_item,null);
			holder = new WeiboViewHolder(this);
			holder.textView = (TextView) view
					.findViewById(R.id.public_base_content_textview);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (WeiboViewHolder) view.getTag();
		}

		AccountInfo account = (AccountInfo) items.get(position);
		holder.textView.setText(account.getText());

		return view;
	}
}
