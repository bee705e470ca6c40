/*
 * Package-private holder for one app's label, icon and cumulative TCP byte counts.
 */
package com.renleno.szicity.util;

import android.graphics.drawable.Drawable;

public final class AppTrafficInfo {
		long sentBytes;
		long receivedBytes;
		String label;
		Drawable icon;
}
