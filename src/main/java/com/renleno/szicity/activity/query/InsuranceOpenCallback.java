/*
 * Callback run by SocialInsuranceActivity after its page animation. It opens the shared
 * title/content detail screen for one insurance item, using the activity reached through the
 * listener that created it, and passes the item plus a fixed title as Intent extras.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.BaseAccumulationFundPublicInfoTitleContentActivity;
import com.renleno.szicity.entity.ItemInfo;

class InsuranceOpenCallback implements VoidCallback {
    final InsuranceItemClickListener listener;
    private final ItemInfo publicInfoModel;

    InsuranceOpenCallback(InsuranceItemClickListener listener, ItemInfo publicInfoModel) {
        this.listener = listener;
        this.publicInfoModel = publicInfoModel;
    }

    @Override
    public void onCallback() {
        Intent intent2 = new Intent(listener.activity,
                BaseAccumulationFundPublicInfoTitleContentActivity.class);
        // ItemInfo must be a Parcelable or Serializable type for putExtra to accept it.
        intent2.putExtra("basePublicInfoModel", publicInfoModel);
        intent2.putExtra("title", "保险");
        listener.activity.startActivity(intent2);
    }
}
