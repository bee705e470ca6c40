/*
 * Keeps a contact row's text view, so a recycled row needs no lookup.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

public class HealthPointViewHolder {

	final HealthPointAdapter adapter;

	TextView textView;
	
	public HealthPointViewHolder(HealthPointAdapter adapter) {
		this.adapter = adapter;
	}

}
