/*
 * Caches the icon, title and tips views of one row, so a recycled row skips the view lookups.
 */
package com.renleno.szicity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppGridViewHolder {
	
	final AppGridAdapter adapter;
	
	ImageView icon;
	TextView text;
	TextView tips;

	AppGridViewHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}
}
