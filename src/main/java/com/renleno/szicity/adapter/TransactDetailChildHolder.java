/*
 * Groups a child row's label, content and extraLine views with its TransactDetailAdapter. The
 * package-private fields can be set and read by classes in the adapter package.
 */
package com.renleno.szicity.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the child row's views; it is stored as the row's tag.
 */
class TransactDetailChildHolder {
    
    final TransactDetailAdapter adapter;
    
    TextView labelView;
    
    TextView contentView;
    
    LinearLayout extraLine;

    TransactDetailChildHolder(TransactDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
