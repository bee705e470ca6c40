/*
 * Keeps MainActivity's indicator buttons in step with the ViewPager. The button at the selected
 * page's index is checked, which relies on indicators having one RadioButton per page in page
 * order.
 */
package com.renleno.szicity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    /**
     * 选中页面时同步指示器
     */
    @Override
    public void onPageSelected(int arg0) {
        ((RadioButton) activity.indicators.get(arg0)).setChecked(true);
    }
}
