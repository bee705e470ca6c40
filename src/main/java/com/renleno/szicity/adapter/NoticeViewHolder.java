/*
 * Keeps a notice row's text view between recycles.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

class NoticeViewHolder {
	TextView textView;
}
