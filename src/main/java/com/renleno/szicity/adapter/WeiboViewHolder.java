/*
 * Keeps an account row's text view, so a recycled row needs no lookup.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

public class WeiboViewHolder {
	final WeiboListAdapter adapter;
	
	TextView textView;

	public WeiboViewHolder(WeiboListAdapter adapter) {
		this.adapter = adapter;
	}
}
