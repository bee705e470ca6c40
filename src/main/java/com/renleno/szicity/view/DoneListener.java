/*
 * Callback interface with a single no-argument method that implementers run when a click is
 * reported.
 */
package com.renleno.szicity.view;

public interface DoneListener {
	
	void onAdClick();
}
