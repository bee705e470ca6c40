/*
 * Shows or hides the service-center section of the social insurance screen when its checkbox
 * changes. Checking it makes the section visible. While the application-wide service-center list
 * is still empty, checking also starts a load task that is handed the activity's list view,
 * adapter, list and handler. Unchecking resets the pager's page size and hides the section.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.ServiceCenterLoadTask;

class SocialInsuranceCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SocialInsuranceActivity activity;

	SocialInsuranceCheckListener(SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked)
			{
				if (isChecked)
				{
					activity.serviceCenterLayout.setVisibility(View.VISIBLE);
					// A load starts only while the shared list has no entries, so checking again
					// after it has been filled just shows the section.
					if (SzicityApplication.serviceCenterList.size() <= 0)
					{
						activity.serviceCenterTask = new ServiceCenterLoadTask(activity, activity.serviceCenterListView,
							activity.serviceCenterAdapter, activity.serviceCenterList, activity.bindHandler, 7);
						activity.serviceCenterTask.execute();
						activity.serviceCenterTask = null;
					}
				}
				else
				{
					// The pager field can be null, so it is checked before its page size is reset.
					if (activity.serviceCenterPager != null)
						activity.serviceCenterPager.resetPageSize();
					
					activity.serviceCenterLayout.setVisibility(View.GONE);
				}
			}

}
