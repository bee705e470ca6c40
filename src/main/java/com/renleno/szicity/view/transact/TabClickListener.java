/*
 * Click handler for three tab buttons: each marks its tab selected on the PaymentDetailView and
 * puts that tab's adapter on the shared list view.
 */
package com.renleno.szicity.view.transact;

import android.view.View;

import com.renleno.szicity.R;

class TabClickListener implements View.OnClickListener {

	final PaymentDetailView detailView;

	TabClickListener(PaymentDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.transact_above_button1:
			detailView.selectTab(0);
			detailView.listView.setAdapter(detailView.firstAdapter);
			break;
		case R.id.transact_above_button2:
			detailView.selectTab(1);
			detailView.listView.setAdapter(detailView.secondAdapter);
			break;
		case R.id.transact_above_button3:
			detailView.selectTab(2);
			detailView.listView.setAdapter(detailView.thirdAdapter);
			break;
		// Clicks from any other view change nothing.
		default:
			break;
		}
	}
}
