/*
 * Groups a group row's title and icon views with its TransactDetailAdapter. The fields are
 * package-private, open to the adapter package.
 */
package com.renleno.szicity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the group row's views; it is stored as the row's tag.
 */
class TransactDetailGroupHolder {

    final TransactDetailAdapter adapter;

    TextView titleView;

    ImageView iconView;

    TransactDetailGroupHolder(TransactDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
