/*
 * Keeps an info row's text view for reuse when the row is recycled.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

public class InfoViewHolder {

	final InfoListAdapter adapter;
	
	TextView textView;

	public InfoViewHolder(InfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
