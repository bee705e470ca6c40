/*
 * Builds call-list rows from NameValue entries: the key becomes the displayed name and the value
 * the phone number, and part of the key may be split off into a separate address line. Which
 * splitting rules apply depends on the caller's keyword, tested for the literals "水务", "燃气" and
 * "街道". A key containing "地址" is split whatever the keyword is. Each row's button carries its
 * entry as a tag and uses the listener set through setClickListener.
 */
package com.renleno.szicity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renleno.szicity.R;
import com.renleno.szicity.activity.HelpfulPhoneCallItemClickListener;
import com.renleno.szicity.entity.NameValue;

import java.util.ArrayList;

/**
 * @ClassName: PhoneItemDetailAdapter
 */
public class PhoneItemDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * head and tail hold the two halves of the latest split and are shared across rows; getView
	 * resets tail for each row.
	 */
	private String head;
	private String tail = "";
	/**
	 * getView calls keyword.contains, so setKeyword must be given a non-null value before any rows
	 * are drawn.
	 */
	private String keyword;

	// 呼叫button接口
	private HelpfulPhoneCallItemClickListener clickListener = null;

	public PhoneItemDetailAdapter(Context context, ArrayList items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setClickListener(HelpfulPhoneCallItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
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
		PhoneItemDetailViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new PhoneItemDetailViewHolder();
			view = this.inflater.inflate(R.layout.helpful_phone_call_item_detail_list_item, null);
			holder.address = (TextView) view.findViewById(R.id.helpful_phone_call_item_detail_list_item_adress_tv);
			holder.name = (TextView) view.findViewById(R.id.helpful_phone_call_item_detail_list_item_name_tv);
			holder.phone = (TextView) view.findViewById(R.id.helpful_phone_call_item_detail_list_item_phone_tv);
			holder.button = (Button) view.findViewById(R.id.helpful_phone_call_item_detail_list_item_bt);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (PhoneItemDetailViewHolder) view.getTag();
		}
		NameValue item = (NameValue) items.get(position);
		if (item != null) {
			// Each row starts without an address; a recycled row or the previous row's split must not show here.
			tail = "";
			holder.address.setVisibility(View.GONE);
			String name = item.getKey();
			String phone = item.getValue();
			if (keyword.contains("水务") && name.contains("电话")) {
				// Keeps only the text before the first "电"; for example, "服务电话" becomes "服务".
				name = name.substring(0, name.indexOf("电"));
			}
			if (keyword.contains("燃气")) {
				// Splits at the first space, so "站点 路1号" gives the name "站点" and the address
				// "路1号". Without a space, tail keeps whatever this row has already set.
				if (name.contains(" ")) {
					head = name.substring(0, name.indexOf(" "));
					tail = name.substring(name.indexOf(" ") + 1, name.length());
					name = head;
				}
				if (!"".equals(tail)) {
					holder.address.setVisibility(View.VISIBLE);
					holder.address.setText(tail);
				}
			}
			if (name.contains("地址")) {
				int i = name.indexOf("地址");
				head = name.substring(0, i);
				// i + 3 skips the two marker characters and one more character. For example,
				// "某站地址：路1号电话" gives head "某站" and tail "路1号电话", which becomes "路1号" after the
				// "电话" cut below.
				tail = name.substring(i + 3, name.length());
				if (tail.contains("电话")) {
					tail = tail.substring(0, tail.indexOf("电"));
				}
				if (!"".equals(tail)) {
					holder.address.setVisibility(View.VISIBLE);
					holder.address.setText(tail);
				}
				name = head;
			}
			// This is the same space split as in the "燃气" branch; if an earlier branch already set
			// tail, that address is shown again.
			if (keyword.contains("街道")) {
				if (name.contains(" ")) {
					head = name.substring(0, name.indexOf(" "));
					tail = name.substring(name.indexOf(" ") + 1, name.length());
					name = head;
				}
				if (!"".equals(tail)) {
					holder.address.setVisibility(View.VISIBLE);
					holder.address.setText(tail);
				}
			}
			if (phone.contains(";")) {
				// Only the first number is shown, so "123;456" becomes "123".
				phone = phone.substring(0, phone.indexOf(";"));
			}
			holder.name.setText(name);
			holder.phone.setText(phone);
		}
		// This runs even for a null entry, in which case the button carries a null tag.
		holder.button.setTag(item);
		holder.button.setOnClickListener(clickListener);
		return view;
	}
}
