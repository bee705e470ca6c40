/*
 * Main-thread handler that turns numbered messages into UI changes on SocialInsuranceActivity.
 * Codes 1 to 7 each collapse one section: most hide its layout and uncheck its checkbox, while 5
 * and 6 reset an arrow icon, hide labels and re-enable a flag. Codes 31 to 127 store a
 * MoreInfosTask from msg.obj as one section's pager. Codes 1900, 10000 and 10015 switch the
 * bound-number display and the isBound flag, and 10000 also starts a ShebaoBindTask.
 */
package com.renleno.szicity.activity.query;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.task.MoreInfosTask;
import com.renleno.szicity.task.ShebaoBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class SocialInsuranceHandler extends Handler {
    final SocialInsuranceActivity activity;
    
    SocialInsuranceHandler(SocialInsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // getData returns an empty Bundle when none was attached, so a missing key reads as null
        // instead of failing.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 1:
                activity.shekangPointLayout.setVisibility(View.GONE);
                activity.shekangPointCheckBox.setChecked(false);
                break;
            case 2:
                activity.newsLayout.setVisibility(View.GONE);
                activity.newsCheckBox.setChecked(false);
                break;
            case 3:
                activity.lawLayout.setVisibility(View.GONE);
                activity.lawCheckBox.setChecked(false);
                break;
            case 4:
                activity.noticeLayout.setVisibility(View.GONE);
                activity.noticeCheckBox.setChecked(false);
                break;
                
            // Case 5 collapses the insurance section: the arrow icon goes back to
            // public_arrow_right, its five text views become INVISIBLE (keeping their space) and
            // canQuery is set true.
            case 5:
                activity.insuranceImageView.setBackgroundResource(R.drawable.public_arrow_right);
                activity.insuranceLayout.setVisibility(View.GONE);
                activity.shengyuTextView.setVisibility(View.INVISIBLE);
                activity.yanglaoTextView.setVisibility(View.INVISIBLE);
                activity.injuryTextView.setVisibility(View.INVISIBLE);
                activity.medicalTextView.setVisibility(View.INVISIBLE);
                activity.unemployedTextView.setVisibility(View.INVISIBLE);
                activity.canQuery = true;
                break;
            // Case 6 does the same for the other section with its two text views, setting canLoad
            // true.
            case 6:
                activity.otherImageView.setBackgroundResource(R.drawable.public_arrow_right);
                activity.otherLayout.setVisibility(View.GONE);
                activity.otherIdentifyTextView.setVisibility(View.INVISIBLE);
                activity.otherImposeTextView.setVisibility(View.INVISIBLE);
                activity.canLoad = true;
                break;
            case 7:
                activity.serviceCenterLayout.setVisibility(View.GONE);
                activity.serviceCenterCheckBox.setChecked(false);
                break;
            // The pager codes are 16 apart (31, 47, 63, 79, 95, 111, 127), one per section, and
            // msg.obj must be a MoreInfosTask or the cast throws ClassCastException.
            case 31:
                activity.shekangPointPager = (MoreInfosTask) msg.obj;
                break;
            case 47:
                activity.newsPager = (MoreInfosTask) msg.obj;
                break;
            case 63:
                activity.lawPager = (MoreInfosTask) msg.obj;
                break;
            case 79:
                activity.noticePager = (MoreInfosTask) msg.obj;
                break;
            case 95:
                activity.insurancePager = (MoreInfosTask) msg.obj;
                break;
            case 111:
                
                activity.otherPager = (MoreInfosTask) msg.obj;
                
                break;
            case 127:
                activity.serviceCenterPager = (MoreInfosTask) msg.obj;
                break;
            // 1900 reflects a looked-up number from key shebao_num. Without a bundle nothing
            // changes; in both branches the find-info layout is hidden.
            case 1900:
                if (bundle != null) {
                    activity.shebaoNumber = bundle.getString("shebao_num");
                    // A null or empty number is treated as unbound: the field is cleared, the
                    // prompt yht_band_info is shown and isBound becomes true.
                    if (activity.shebaoNumber != null && !"".equals(activity.shebaoNumber)) {
                        activity.bindedTextView.setText(R.string.yht_checkbind);
                        activity.computerEditText
                                .setText(DialogUtil
                                        .formatNumber(activity.shebaoNumber));
                        activity.isBound = false;
                        activity.publicFindInfoLayout.setVisibility(View.GONE);
                    } else {
                        activity.publicFindInfoLayout.setVisibility(View.GONE);
                        activity.computerEditText.setText("");
                        activity.bindedTextView.setText(R.string.yht_band_info);
                        activity.isBound = true;
                    }
                }
                break;
            // 10000 reads key shebao_number, not 1900's shebao_num. It shows the formatted number,
            // sets isBound false and then starts ShebaoBindTask with that number and three null
            // arguments.
            case 10000:
                activity.shebaoNumber = bundle.getString("shebao_number");
                activity.bindedTextView.setText(R.string.yht_checkbind);
                activity.computerEditText.setText(DialogUtil
                        .formatNumber(activity.shebaoNumber));
                activity.isBound = false;
                
                ShebaoBindTask task = new ShebaoBindTask(activity,
                        activity.shebaoNumber, null, null, null);
                task.execute();
                break;
            // 10015 reverses the bound display: prompt text, isBound true and an empty number
            // field.
            case 10015:
                activity.bindedTextView.setText(R.string.yht_band_info);
                activity.isBound = true;
                
                activity.computerEditText.setText("");
                break;
            default:
                break;
        }
        // super.handleMessage runs after every code, including unknown ones that hit default.
        super.handleMessage(msg);
    }
}
