/*
 * Each time an item is selected in PassportSignActivity's Macau type spinner, the selected item's
 * text size is set to 16.
 */
package com.renleno.szicity.activity.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PassportSignMacauTypeListener implements AdapterView.OnItemSelectedListener {
    final PassportSignActivity activity;

    PassportSignMacauTypeListener(PassportSignActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Same as PassportSignItemSelectListener: the item view must be a TextView, and its text
        // size becomes 16.
        TextView textView=(TextView)view;
        textView.setTextSize(16);
    }

    /**
     * Clearing the selection leaves the last item's size as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
