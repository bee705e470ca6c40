/*
 * Shows the softly layout with the shared second-page title cleared and the tv_passpotr_tip view
 * made visible; it keeps no other state or behaviour.
 */
package com.renleno.szicity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renleno.szicity.BaseActivity;
import com.renleno.szicity.R;

public class SoftlyActivity extends BaseActivity {
    private TextView titleView, tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.softly);
        titleView = (TextView) findViewById(R.id.public_secondpage_title_tv);
        titleView.setText("");
        tipView = (TextView) findViewById(R.id.tv_passpotr_tip);
        tipView.setVisibility(View.VISIBLE);
    }
}
