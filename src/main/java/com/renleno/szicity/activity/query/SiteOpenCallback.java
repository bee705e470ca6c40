/*
 * Callback run after SocialInsuranceActivity's page animation. It opens
 * SocialInsuranceSiteChildInfoActivity, not the shared detail screen, and passes the ContactInfo
 * under socialInsuranceSiteModel along with a fixed title.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.entity.ContactInfo;

class SiteOpenCallback implements VoidCallback {
    final SiteItemClickListener listener;
    private final ContactInfo siteModel;

    SiteOpenCallback(SiteItemClickListener listener, ContactInfo siteModel) {
        this.listener = listener;
        this.siteModel = siteModel;
    }

    @Override
    public void onCallback() {
        Intent intent3 = new Intent(listener.activity,
                SocialInsuranceSiteChildInfoActivity.class);
        // The key here differs from the basePublicInfoModel key used by the other open callbacks.
        intent3.putExtra("socialInsuranceSiteModel", siteModel);
        intent3.putExtra("title", "社康点");
        listener.activity.startActivity(intent3);
    }
}
