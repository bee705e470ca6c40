/*
 * Runs UpdateManager.download on a worker thread. An IOException that escapes it is only printed,
 * so the handler then never receives the completion message.
 */
package com.renleno.szicity.util;

import android.os.Handler;

import java.io.IOException;

public class DownloadTask implements Runnable {
	final UpdateManager updateManager;
	private Handler handler;

	public DownloadTask(UpdateManager updateManager, Handler handler) {
		this.updateManager = updateManager;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			updateManager.download(handler);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
