/*
 * Runs on the handler's thread, keeps SocialSecurityHallActivity's bind display in step with
 * incoming results, and starts its network work. Messages 10000 and 1900 carry a social-security
 * number, which is stored in shebaoNum and shown through maskNumber. Message 10000 also starts a
 * ShebaoBindTask. Message 10015, or 1900 with an empty number, shows the unbound label, clears or
 * hides the details and sets isBound true. Message 159 cancels any unfinished GeneralTask and
 * starts a new one that reports to a mode-5 SocialSecurityTaskCallback.
 */
package com.renleno.szicity.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renleno.szicity.R;
import com.renleno.szicity.net.GeneralTask;
import com.renleno.szicity.task.ShebaoBindTask;
import com.renleno.szicity.view.util.DialogUtil;

class SocialSecurityHandler extends Handler {
    final SocialSecurityHallActivity activity;

    SocialSecurityHandler(SocialSecurityHallActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle=msg.getData();
        switch(msg.what){
            case 10000:
                // 绑定了深圳市社保电脑号
                String url=bundle.getString("shebao_number");
                activity.shebaoNum=url;
                activity.bindStatusText.setText(R.string.yht_checkbind);
                activity.computerNumEdit.setText(DialogUtil.maskNumber(url));
                // isBound is set false whenever a number is present and true in the branches
                // without one.
                activity.isBound=false;
                // Only the number is passed; the other three ShebaoBindTask arguments are null.
                ShebaoBindTask bindTask=new ShebaoBindTask(activity, url, null, null, null);
                bindTask.execute();
                break;
            case 10015:
                // 没有绑定深圳市社保电脑号
                activity.bindStatusText.setText(R.string.yht_band_info);
                activity.isBound=true;
                activity.computerNumEdit.setText("");
                activity.personalInfoLayout.setVisibility(View.GONE);
                break;
            case 1900:
                if (bundle!=null) {
                    activity.shebaoNum=bundle.getString("shebao_num");
                    // A missing key and an empty string both take the unbound branch.
                    if (activity.shebaoNum==null||"".equals(activity.shebaoNum)) {
                        activity.personalInfoLayout.setVisibility(View.GONE);
                        activity.bindStatusText.setText(R.string.yht_band_info);
                        activity.isBound=true;
                    } else {
                        activity.bindStatusText.setText(R.string.yht_checkbind);
                        activity.computerNumEdit.setText(DialogUtil.maskNumber(activity.shebaoNum));
                        activity.isBound=false;
                        // The personal-info area is hidden here too, so no branch of this handler
                        // makes it visible.
                        activity.personalInfoLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 159:
                //点击“获取动态密码”
                if (activity.dataHolder!=null&&!activity.dataHolder.isCancelled()) {
                    activity.dataHolder.cancel(true);
                }
                activity.dataHolder=new GeneralTask(activity, new SocialSecurityTaskCallback(
                    activity, 5, activity.progressBar), true);
                // The first parameter is the literal "15". The rest are read from sessionHelper
                // under "identiny_id", "password" and "phone_number", so these should be stored
                // before message 159 is posted.
                String[] param=new String[]{"15", activity.sessionHelper
                    .getString("identiny_id"), activity.sessionHelper
                    .getString("password"), activity.sessionHelper
                    .getString("phone_number")};
                activity.dataHolder.execute(param);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
