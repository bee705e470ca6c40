/*
 * After every edit, copies the applicant name into PassportSignActivity's recipient name field.
 */
package com.renleno.szicity.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 申请人姓名变化时同步填入收件人姓名
 */
class PassNameWatcher implements TextWatcher {
	final PassportSignActivity activity;

	PassNameWatcher(PassportSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The whole text is copied, so a manual recipient edit is overwritten by the next
		// applicant edit.
		activity.recipientNameEt.setText(s.toString());
	}
}
