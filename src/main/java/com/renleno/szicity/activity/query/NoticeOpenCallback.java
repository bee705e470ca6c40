/*
 * Callback that opens the shared title/content detail activity for a notice item once
 * SocialInsuranceActivity's page animation calls it. It builds an Intent from the activity held by
 * its listener, adds the item and a fixed title, and starts it.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.BaseAccumulationFundPublicInfoTitleContentActivity;
import com.renleno.szicity.entity.ItemInfo;

class NoticeOpenCallback implements VoidCallback {
    final NoticeItemClickListener listener;
    private final ItemInfo publicInfoModel;

    NoticeOpenCallback(NoticeItemClickListener listener, ItemInfo publicInfoModel) {
        this.listener = listener;
        this.publicInfoModel = publicInfoModel;
    }

    @Override
    public void onCallback() {
        Intent intent3 = new Intent(listener.activity,
                BaseAccumulationFundPublicInfoTitleContentActivity.class);
        intent3.putExtra("basePublicInfoModel", publicInfoModel);
        // The title extra is the only value that sets this screen apart from the news, policy and
        // other item screens.
        intent3.putExtra("title", "通知公告");
        listener.activity.startActivity(intent3);
    }
}
