/*
 * Handles taps in the site list. Unlike the other lists, it reads a ContactInfo rather than an
 * ItemInfo from the adapter and passes it to the page animation.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.renleno.szicity.entity.ContactInfo;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
    final SocialInsuranceActivity activity;

    SiteItemClickListener(SocialInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactInfo item = (ContactInfo) ((Adapter) parent.getAdapter()).getItem(position);
        // The SiteOpenCallback built here opens the site screen when the animation calls it.
        activity.startPageAnimation(new SiteOpenCallback(this, item));
    }
}
