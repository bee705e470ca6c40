/*
 * Sets the text size of the newly selected item view to 16 each time a selection is made, and does
 * nothing when the selection is cleared.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class ExpressageItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final ExpressageActivity activity;

    ExpressageItemSelectedListener(ExpressageActivity i_activity) {
        activity = i_activity;
    }

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The cast requires every item view of the adapter to be a TextView.
        TextView textItem = (TextView)view;

        // The one-argument setTextSize takes scaled pixels.
        textItem.setTextSize(16);
    }

    @Override
	public void onNothingSelected(AdapterView<?> parent) {

    }
}
