/*
 * Lists phone-line detail entries by title, one helpful_phone_call_detail_list_item row each. Rows
 * are recycled through a PhoneCallDetailViewHolder kept in each view's tag. Elements of items must
 * be TitleAndContentModel instances or null.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.model.TitleAndContentModel;

import java.util.ArrayList;

/**
 * @ClassName: PhoneCallDetailAdapter
 * @Descripton: 热线详情
 */
public class PhoneCallDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Entry of the row currently being bound.
	 */
	private TitleAndContentModel item;

	public PhoneCallDetailAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// items must be non-null; a null list from the constructor or from setItems fails here.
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
		PhoneCallDetailViewHolder holder;
		View view;
		// A new row is inflated and its text view cached; a recycled row reuses the cached holder.
		if (convertView == null) {
			holder = new PhoneCallDetailViewHolder();
			view = this.inflater.inflate(
					R.layout.helpful_phone_call_detail_list_item, null);
			holder.textView = (TextView) view
					.findViewById(R.id.helpful_phone_call_detail_list_item_tv);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PhoneCallDetailViewHolder) view.getTag();
		}
		item = (TitleAndContentModel) items.get(position);
		// Null entries and null titles are skipped, so no text is written for them.
		if (item!=null && item.getTitle() != null) {
			holder.textView.setText(item.getTitle());
		}
		// The view returned is the recycled one whenever convertView was given.
		return view;
	}

}
