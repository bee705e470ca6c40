/*
 * Runs after the page animation started by NewsItemClickListener and opens the shared
 * title/content detail activity for one news item. The item travels under basePublicInfoModel and
 * the screen title under title, both as Intent extras.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.BaseAccumulationFundPublicInfoTitleContentActivity;
import com.renleno.szicity.entity.ItemInfo;

class NewsOpenCallback implements VoidCallback {
    final NewsItemClickListener listener;
    private final ItemInfo publicInfoModel;

    NewsOpenCallback(NewsItemClickListener listener, ItemInfo publicInfoModel) {
        this.listener = listener;
        this.publicInfoModel = publicInfoModel;
    }

    @Override
    public void onCallback() {
        Intent intent1 = new Intent(listener.activity,
                BaseAccumulationFundPublicInfoTitleContentActivity.class);
        intent1.putExtra("basePublicInfoModel", publicInfoModel);
        // Only the title string differs from the other open callbacks in this package that target
        // the same activity.
        intent1.putExtra("title", "社保新闻");
        listener.activity.startActivity(intent1);
    }
}
