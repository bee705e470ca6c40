/*
 * Caches a camera row's snapshot, title, video button and progress bar views.
 */
package com.renleno.szicity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class CustomsStateViewHolder {
	ImageView image;
	TextView title;
	Button standardVideoButton;
	ProgressBar progressBar;
}
