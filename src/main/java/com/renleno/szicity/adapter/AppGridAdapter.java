/*
 * Binds FragmentTab entries to rows for a list or a grid: each row shows the entry's drawable, its
 * title and, unless tips are hidden, its subtitle. The layout choice is fixed at construction,
 * while the entries and the tips flag are set afterwards. Rows are recycled through a holder kept
 * in each view's tag.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.entity.FragmentTab;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {

	private ArrayList items;

	private LayoutInflater inflater;

	/**
	 * 1 selects the list row layout and 2 selects the grid row layout.
	 */
	private int layoutType;

	/**
	 * When true, getView hides each row's subtitle; it is set through setDisplayInGrid.
	 */
	private boolean hideTips;

	public AppGridAdapter(Context context, int layoutType) {
		this.layoutType = layoutType;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setDisplayInGrid(boolean hideTips) {
		this.hideTips = hideTips;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before setItems is called.
		return items != null ? this.items.size() : 0;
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
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppGridViewHolder holder;
		View view;
		if (convertView == null) {
			if (layoutType == 1) {
				view = this.inflater.inflate(R.layout.a_main_pager_list_item, null);
			} else if (layoutType == 2) {
				view = this.inflater.inflate(R.layout.a_main_pager_grid_item, null);
			} else {
				view = null;
			}

			holder = new AppGridViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.a_list_item_icon);
			holder.text = (TextView) view.findViewById(R.id.a_list_item_text);
			holder.tips = (TextView) view.findViewById(R.id.a_list_item_tips);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppGridViewHolder) view.getTag();
		}
		FragmentTab item = (FragmentTab) items.get(position);

		// getId() is used as a drawable resource id for the icon.
		holder.icon.setImageResource(item.getId());
		holder.text.setText(item.getTitle());
		// Visibility is set in both branches because a recycled view may still carry the other
		// state.
		if (this.hideTips) {
			holder.tips.setVisibility(View.GONE);
		} else {
			holder.tips.setVisibility(View.VISIBLE);
			holder.tips.setText(item.getSubtitle());
		}

		return view;
	}
}
