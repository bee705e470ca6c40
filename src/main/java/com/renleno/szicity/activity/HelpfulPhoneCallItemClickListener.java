/*
 * Starts a phone call for a tapped view from the NameValue stored in its tag, passing the pair's
 * value to DialogUtil.callPhone as the number.
 */
package com.renleno.szicity.activity;

import android.view.View;

import com.renleno.szicity.entity.NameValue;
import com.renleno.szicity.view.util.DialogUtil;

public class HelpfulPhoneCallItemClickListener implements View.OnClickListener {
    final HelpfulPhoneCallItemActivity activity;

    public HelpfulPhoneCallItemClickListener(HelpfulPhoneCallItemActivity i_activity) {
        activity = i_activity;
    }

    public void onClick(View v) {
        NameValue nameValue = (NameValue) v.getTag();
        // Views without a tag are ignored; a tag of any other type fails the cast.
        if(nameValue!=null){
            DialogUtil.callPhone(activity, nameValue.getValue());
        }
    }
}
