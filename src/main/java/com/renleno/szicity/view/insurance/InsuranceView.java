/*
 * Callback a screen implements to receive progress, messages and results. showDetails takes one
 * map per insurance type, in the order pension, injury, medical, unemployment.
 */
package com.renleno.szicity.view.insurance;

import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 社保查询结果的显示回调
 */
public interface InsuranceView {
	ProgressBar getProgressBar();

	void showMessage(String message);

	void showList(ArrayList list);

	void showDetails(HashMap pension, HashMap injury, HashMap medical, HashMap unemployment);

	void showInsuranceResult(PersonInfo personInfo);

	void showStatus(String result);
}
