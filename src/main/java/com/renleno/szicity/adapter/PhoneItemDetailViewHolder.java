/*
 * Keeps a call row's name, phone, address and call button views.
 */
package com.renleno.szicity.adapter;

import android.widget.Button;
import android.widget.TextView;

class PhoneItemDetailViewHolder {
	TextView name;
	TextView phone;
	TextView address;
	Button button;
}
