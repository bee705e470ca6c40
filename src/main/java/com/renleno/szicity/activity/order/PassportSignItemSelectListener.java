/*
 * Listens for spinner selections on the passport-sign screen and sets the selected item's view to
 * 16sp text each time a selection is made. Clearing the selection does nothing.
 */
package com.renleno.szicity.activity.order;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class PassportSignItemSelectListener implements AdapterView.OnItemSelectedListener {
    final PassportSignActivity activity;

    PassportSignItemSelectListener(PassportSignActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast is unchecked, so the spinner's item views must be TextViews or this throws
        // ClassCastException.
        TextView textView=(TextView)view;
        // 大小
        textView.setTextSize(16);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
