/*
 * Starts BaseAccumulationFundPublicInfoTitleContentActivity for one tapped ItemInfo. The item goes
 * under the extra key "basePublicInfoModel" and the fixed title "联系方式" under "title". It starts
 * from the activity held by the parent listener.
 */
package com.renleno.szicity.activity.query;

import android.content.Intent;

import com.renleno.szicity.VoidCallback;
import com.renleno.szicity.activity.BaseAccumulationFundPublicInfoTitleContentActivity;
import com.renleno.szicity.entity.ItemInfo;

class SocialInsuranceItemPageCallback implements VoidCallback {
	final SocialInsuranceItemClickListener parent;
	private final ItemInfo publicInfoModel;
	
	SocialInsuranceItemPageCallback(SocialInsuranceItemClickListener parent, ItemInfo publicInfoModel) {
		this.parent = parent;
		this.publicInfoModel = publicInfoModel;
	}
	
	@Override
	public void onCallback() {
			String title="联系方式";
			Intent intent = new Intent(parent.activity, BaseAccumulationFundPublicInfoTitleContentActivity.class);
			// Passing ItemInfo through putExtra needs it to be Serializable or Parcelable. The
			// receiving activity must read it back under this same key.
			intent.putExtra("basePublicInfoModel", publicInfoModel);
			intent.putExtra("title", title);
			parent.activity.startActivity(intent);
		}
	}
