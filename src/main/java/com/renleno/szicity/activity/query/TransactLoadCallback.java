/*
 * Receives GeneralTask results for one TransactDetailActivity tab and writes them into that tab's
 * view. tabType picks the target: 1 routes a PersonInfo to baseInfoView, and 3 routes a list to
 * socialView. Status and message results only hide the progress bar, print or toast, and
 * showDetails does nothing.
 */
package com.renleno.szicity.activity.query;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.renleno.szicity.view.insurance.InsuranceView;
import com.renleno.szicity.view.insurance.PersonInfo;

import java.util.ArrayList;
import java.util.HashMap;

class TransactLoadCallback implements InsuranceView {
    final TransactDetailActivity activity;
    /**
     * The tab this callback serves; showInsuranceResult acts only when it is 1, and showList only
     * when it is 3.
     */
    int tabType = 0;
    private ProgressBar progressBar;
    
    public TransactLoadCallback(TransactDetailActivity activity, int tabType, ProgressBar progressBar) {
        this.activity = activity;
        this.tabType = tabType;
        this.progressBar = progressBar;
    }

    @Override
    public void showInsuranceResult(PersonInfo personInfo) {
        // A null PersonInfo is still passed to setData and leaves hasBaseInfo false, so the next
        // tap on tab 1 waits for the old task to finish before requesting again.
        if (tabType == 1) {
                activity.baseInfoView.setProgressBarVisible(false);
                activity.baseInfoView.setData(personInfo);
                if (personInfo == null) {
                    activity.hasBaseInfo = false;
                } else {
                    activity.hasBaseInfo = true;
                }
        }
    }

    @Override
    public void showStatus(String result) {
        // The bar is hidden only if it is currently shown; INVISIBLE keeps its layout space.
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        System.out.println("result===" + result);
    }

    @Override
    public void showList(ArrayList listModel) {
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (tabType == 3) {
                activity.socialView.setProgressBarVisible(false);
                activity.socialView.setData(listModel);
                // Any non-null list, even an empty one, sets loadingSocialInfo true, which stops
                // the click listener from requesting tab 3 again.
                if (listModel == null) {
                    activity.loadingSocialInfo = false;
                } else {
                    activity.loadingSocialInfo = true;
                }
        }
    }

    @Override
    public void showMessage(String result) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(result)) {
            activity.showToast(result);
        }
    }

    @Override
    public void showDetails(HashMap personRoadDetailList,
            HashMap organizationRoadDetailList, HashMap earningRoadDetailList,
            HashMap supplyRoadDetailList) {
        
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
