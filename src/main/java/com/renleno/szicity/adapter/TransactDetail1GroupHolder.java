package com.renleno.szicity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the group row's views; it is stored as the row's tag.
 */
class TransactDetail1GroupHolder {

    final TransactDetailAdapter adapter;

    TextView titleView;

    ImageView iconView;

    TransactDetail1GroupHolder(TransactDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
