/*
 * Updates the passport sign screen according to the message code. Code 0 replaces the list from a
 * ComprehensiveModel history, 2 appends a bound profile, 1 removes the entry at a given index, and
 * 6 stores a signed profile and shows dialog 0. Each case refreshes the bind items, except when
 * case 1 empties the list; then it hides the parents of the first three check boxes instead. Any
 * other code only reaches super.handleMessage.
 */
package com.renleno.szicity.activity.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.model.ProfileModel;

import java.util.ArrayList;

class PassportSignHandler extends Handler {
	final PassportSignActivity activity;

	PassportSignHandler(PassportSignActivity passportSignActivity) {
		this.activity = passportSignActivity;

	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.passports = (ArrayList) ((ComprehensiveModel) msg.getData().get(
					"BINDLIST")).getHistory();

			// An empty history in case 0 leaves the list replaced but triggers no refresh.
			if ( this.activity.passports.size() > 0)
				this.activity.refreshBindItems();

			break;

		case 2:
			ProfileModel profile = (ProfileModel) msg.getData().get("BINDMSG");
			this.activity.passport = profile;

			this.activity.passports.add(this.activity.passport);
			this.activity.refreshBindItems();
			break;

		case 1:
			int i = ((Integer) msg.getData().get("CANCELBIND")).intValue();
			// The Integer is unboxed to int, so this removes by position, not by value; for
			// example, CANCELBIND 1 drops the second entry.
			this.activity.passports.remove(i);
			if (this.activity.passports.size() > 0) {
				this.activity.refreshBindItems();
			} else {
				((View) ((CheckBox) this.activity.checkBoxes.get(0)).getParent()).setVisibility(View.GONE);
				((View) ((CheckBox) this.activity.checkBoxes.get(1)).getParent()).setVisibility(View.GONE);
				((View) ((CheckBox) this.activity.checkBoxes.get(2)).getParent()).setVisibility(View.GONE);
			}
			break;
		case 6:
			this.activity.passport = ((ProfileModel) msg.getData().get("SIGNMSG"));

			this.activity.showDialog(0);
			this.activity.refreshBindItems();
			break;
		}
		super.handleMessage(msg);
	}

}
