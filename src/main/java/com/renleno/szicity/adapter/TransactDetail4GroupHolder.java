package com.renleno.szicity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the group row's title and arrow views; it is stored as the row's tag.
 */
class TransactDetail4GroupHolder {
    
    final TransactDetail4Adapter adapter;

    TextView titleView;
    
    ImageView iconView;

    TransactDetail4GroupHolder(TransactDetail4Adapter adapter) {
        this.adapter = adapter;
    }
    

}
