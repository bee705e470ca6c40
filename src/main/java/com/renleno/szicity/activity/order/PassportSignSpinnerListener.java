/*
 * Spinner listener that sets the selected item's text size to 16 on each selection. It casts the
 * item view to TextView, so the spinner's item views must be TextViews. Clearing the selection
 * does nothing.
 */
package com.renleno.szicity.activity.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PassportSignSpinnerListener implements AdapterView.OnItemSelectedListener {
	final PassportSignActivity activity;
	PassportSignSpinnerListener(PassportSignActivity passportSignActivity) {
		super();
		this.activity = passportSignActivity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		((TextView) view).setTextSize(16.0F);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
