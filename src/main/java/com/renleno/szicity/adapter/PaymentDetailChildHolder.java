/*
 * PaymentDetailAdapter creates one per inflated child row, fills the views once, then reads them
 * on every later bind.
 */
package com.renleno.szicity.adapter;

import android.widget.TextView;

/**
 * Holds the eight payment text views of one child row, so a recycled row is refilled without any
 * lookups.
 */
class PaymentDetailChildHolder {
    
    final PaymentDetailAdapter adapter;

    /**
     * The views come in pairs per insurance type, a personal amount and a unit amount.
     */
    TextView medicalPersonalView;
    
    TextView medicalCompanyView;
    
    TextView endowmentPersonalView;
    
    TextView endowmentCompanyView;

    TextView unemploymentPersonalView;

    TextView unemploymentCompanyView;

    TextView injuryPersonalView;

    TextView injuryCompanyView;

    PaymentDetailChildHolder(PaymentDetailAdapter adapter) {
        this.adapter = adapter;
    }
    

}
