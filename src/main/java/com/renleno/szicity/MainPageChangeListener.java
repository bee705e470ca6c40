package com.renleno.szicity;

import android.support.v4.view.bc;
import android.widget.RadioButton;

class MainPageChangeListener implements bc {

    final MainActivity activity;

    MainPageChangeListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {
    }

    /**
     * 选中页面时同步指示器
     */
    @Override
    public void a(int arg0) {
        ((RadioButton) activity.indicators.get(arg0)).setChecked(true);
    }
}
