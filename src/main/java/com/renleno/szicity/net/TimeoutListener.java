/*
 * A single callback with no arguments and no return value.
 */
package com.renleno.szicity.net;

/** Told when a timed view (the full-screen ad) runs out of time. */
public interface TimeoutListener {

	void onTimeout();
}
