/*
 * A single no-argument callback, which LoginRequestRunnable calls on its handler's thread.
 */
package com.renleno.szicity.net;

/** Told when the server has sent the SMS dynamic password. */
public interface SmsSentListener {

	void onSmsSent();
}
