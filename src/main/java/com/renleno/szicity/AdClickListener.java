/*
 * Opens the detail screen for the ad shown in MainActivity's adView when it is tapped, then hides
 * the ad. The ad id comes from the ad image's tag, or from the stored "ad_id" preference when the
 * tag is missing or empty.
 */
package com.renleno.szicity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renleno.szicity.activity.MainAdDetailActivity;
import com.renleno.szicity.util.PreferenceStore;
import com.renleno.szicity.view.DoneListener;

class AdClickListener implements DoneListener {

    final MainActivity activity;

    AdClickListener(MainActivity context) {
        activity = context;
    }

    @Override
    public void onAdClick() {

        String adId = "";

        // If the tag is null or its text is "", the value saved under "ad_id" is used instead.
        // With neither available, the click does nothing.
        if (activity.adView.getImageView().getTag() != null && !activity.adView.getImageView().getTag().toString().equals(""))
            adId = activity.adView.getImageView().getTag().toString();
        else
            adId = PreferenceStore.init(SzicityApplication.instance).getString("ad_id", "");


        if (adId == null || adId.equals(""))
            return;


        Bundle bundle = new Bundle();
        // The detail activity receives a fixed position of 200 along with the ad id.
        bundle.putInt("position", 200);
        bundle.putString("ad_id", adId);

        Intent intent = new Intent(activity, MainAdDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The ad is hidden only after the detail screen has been started. The early return above
        // leaves it visible.
        activity.adView.setVisibility(View.GONE);
    }
}
