/*
 * Handles clicks on the passport-sign screen's title bar. The home button closes the activity. The
 * share icon sets share type "3" on the activity's helper and shows that helper at the bottom,
 * horizontally centred, with no offset.
 */
package com.renleno.szicity.activity.order;

import android.view.Gravity;
import android.view.View;

import com.renleno.szicity.R;

class PassportSignClickListener implements View.OnClickListener {
    final PassportSignActivity activity;

    PassportSignClickListener(PassportSignActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.public_secondpage_title_btn_home:
                activity.finish();
                break;
            case R.id.share_img:
                // 分享
                activity.helper.setShareType("3");
                activity.helper.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }
}
