/*
 * Shows or hides the activity's law-information panel as a compound button is checked or
 * unchecked, and loads the first page of policy entries only when the application-wide fund law
 * list is empty. It reads and writes fields of the AccumulationFundActivity it holds, so that
 * activity must have set up its layout, list view, adapter, items and handler before the button
 * can fire.
 */
package com.renleno.szicity.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.LoadPolicyListTask;

/**勾选状态切换 Listener*/
class AccumulationFundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AccumulationFundActivity activity;

    AccumulationFundCheckedListener(AccumulationFundActivity i_Activity) {
        activity = i_Activity;
    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.lawInfoLayout.setVisibility(View.VISIBLE);
            // Only an empty shared list starts a load; when items are already there, the panel is
            // just made visible.
            if (SzicityApplication.fundLawInfoItems.size()<=0) {
                activity.lawInfoTask = new LoadPolicyListTask(
                        activity, activity.lawInfoListView, activity.lawInfoAdapter, activity.lawInfoItems,
                        activity.resultHandler, 1, "1", "10");
                activity.lawInfoTask.execute();
                // The field is cleared right after execute, so the activity keeps no handle to the
                // running task.
                activity.lawInfoTask = null;
            }
        } else {
            // The pager may not exist yet; when it does, unchecking rewinds it to its first page
            // before the panel is hidden.
            if (null != activity.lawInfoPager) {
                activity.lawInfoPager.resetToFirstPage();
            }
            activity.lawInfoLayout.setVisibility(View.GONE);
        }
    }
}
