/*
 * Builds a list of per-app traffic records by walking the numeric per-UID directories under
 * /proc/uid_stat. Each directory name is matched to the UID of an installed package, and the
 * tcp_rcv and tcp_snd counters inside it are read. Only UIDs that match an installed package
 * produce a record, and every failure is printed and swallowed, so the caller always gets a list
 * that may be empty or partial.
 */
package com.renleno.szicity.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class AppTrafficCollector {

	/**
	 * Returns a raw List whose elements are AppTrafficInfo; callers cast each element back.
	 */
	public static List getTrafficApps(Context ctx) {
		PackageManager pckMan = ctx.getPackageManager();
		List packages = pckMan.getInstalledPackages(0);
		List appsTrafficInfo = new ArrayList();

		try {
			File uidList = new File("/proc/uid_stat/");
			// listFiles gives null when the directory is absent or unreadable; the loop then
			// throws, the outer catch ends the scan, and an empty list is returned.
			File[] statList = uidList.listFiles();
			for (File f : statList) {
				boolean found = false;
				String appName = null;
				Drawable icon = null;
				try {
					// A non-numeric directory name throws NumberFormatException here, found stays
					// false, and that entry is skipped.
					int uid = Integer.parseInt(f.getName());
					for (int i = 0; i < packages.size(); i++) {
						PackageInfo p = (PackageInfo) packages.get(i);
						// When several packages share one UID, the first in list order supplies
						// the label and icon.
						if (p.applicationInfo.uid == uid) {
							appName = pckMan
									.getApplicationLabel(
											p.applicationInfo).toString();
							icon = pckMan.getApplicationIcon(p.applicationInfo);
							found = true;
							break;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (found) {
					AppTrafficInfo app = new AppTrafficInfo();
					app.label = appName;
					app.icon = icon;

					BufferedReader recvReader = null;
					BufferedReader sentReader = null;

					try {
						recvReader = new BufferedReader(new FileReader(
								new File(f.getPath() + "/tcp_rcv")));
						// If either counter file cannot be opened, the record is still added with
						// both counts left at their default 0.
						sentReader = new BufferedReader(new FileReader(
								new File(f.getPath() + "/tcp_snd")));

						// 接收字节数
						String rb = recvReader.readLine();
						if (rb != null) {
							try {
								// Each counter file holds a single cumulative byte count; a
								// malformed line leaves the count at 0.
								app.receivedBytes = Long.parseLong(rb.trim());
							} catch (Exception e) {
								app.receivedBytes = 0;
								e.printStackTrace();
							}
						}

						// 发送字节数
						String sb = sentReader.readLine();
						if (sb != null) {
							try {
								app.sentBytes = Long.parseLong(sb.trim());
							} catch (Exception e) {
								app.sentBytes = 0;
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						try {
							if (recvReader != null)
								recvReader.close();
							if (sentReader != null)
								sentReader.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					appsTrafficInfo.add(app);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return appsTrafficInfo;
	}
}
