/*
 * Expands or collapses the contact section of SocialInsuranceActivity. Checking it shows
 * contactLayout and, while the shared SzicityApplication.contactList is empty, starts a
 * SocialInsuranceFundTask with the activity's contact view, adapter and list. Unchecking it only
 * hides the layout.
 */
package com.renleno.szicity.activity.query;

import android.view.View;
import android.widget.CompoundButton;

import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.task.SocialInsuranceFundTask;

class ContactCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SocialInsuranceActivity activity;

	ContactCheckListener(SocialInsuranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
		boolean isChecked)
			{
				if (isChecked)
				{
					activity.contactLayout.setVisibility(View.VISIBLE);
					// Emptiness is checked on the shared list, while the task receives the
					// activity's own contactList.
					if (SzicityApplication.contactList.size() <= 0)
					{
						activity.contactTask = new SocialInsuranceFundTask(activity, activity.contactListView,
							activity.contactAdapter, activity.contactList);
						activity.contactTask.execute();
						// The running task is not stopped. Only the field is cleared.
						activity.contactTask = null;
					}
				}
				else
				{
					activity.contactLayout.setVisibility(View.GONE);
				}
			}

}
