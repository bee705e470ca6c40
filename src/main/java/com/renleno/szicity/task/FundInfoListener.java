/*
 * Callback pair for FundInfoTask: when a listener is given, exactly one of these runs per finished
 * query.
 */
package com.renleno.szicity.task;

/**
 * Told the outcome of a FundInfoTask.
 */
public interface FundInfoListener {

	void onFundError();

	void onFundLoaded(String result);
}
