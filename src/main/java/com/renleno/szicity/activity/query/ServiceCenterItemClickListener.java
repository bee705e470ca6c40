/*
 * Handles taps in the service-center list: the ItemInfo at the tapped position comes from the
 * adapter and goes to the activity's page animation.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.renleno.szicity.entity.ItemInfo;

class ServiceCenterItemClickListener implements AdapterView.OnItemClickListener {
    final SocialInsuranceActivity activity;

    ServiceCenterItemClickListener(SocialInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemInfo item = (ItemInfo) ((Adapter) parent.getAdapter()).getItem(position);
        // ServiceCenterOpenCallback opens the detail screen later, when the animation calls it
        // back.
        activity.startPageAnimation(new ServiceCenterOpenCallback(this, item));
    }
}
