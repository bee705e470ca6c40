/*
 * Keeps a hotline text row's text view for reuse.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

class PhoneCallTextViewHolder {
	TextView textView;
}
