/*
 * PaymentDetailAdapter fills titleView and iconView once per inflated group row and reuses them
 * whenever that row is recycled.
 */
package com.renleno.szicity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the group row's title and arrow views; it is stored as the row's tag.
 */
class PaymentDetailGroupHolder {
    
    final PaymentDetailAdapter adapter;

    TextView titleView;
    
    ImageView iconView;

    PaymentDetailGroupHolder(PaymentDetailAdapter adapter) {
        this.adapter = adapter;
    }
    

}
