/*
 * Resolves paths against the external-storage root held in a static field, and creates files and
 * directories there. Constructing an instance or calling getRootPath sets the root; createFile and
 * createDir read the field directly.
 */
package com.renleno.szicity.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
	public static String rootPath;

	public StoragePaths() {
		rootPath = Environment.getExternalStorageDirectory() + File.separator;
	}

	public static String getRootPath() {
		if (rootPath == null) {
			rootPath = Environment.getExternalStorageDirectory()
					+ File.separator;
		}
		return rootPath;
	}

	/**
	 * 
	 * @param path
	 *            -- path relative to root, an existing file is replaced.
	 * @return
	 * @throws IOException
	 */
	public File createFile(String path) throws IOException {
		File file = new File(rootPath + path);
		if (file.exists()) {
			file.delete();
		}
		// Throws IOException when the parent directory does not exist, which is why callers create
		// the directory first.
		file.createNewFile();
		return file;
	}

	public File createDir(String path) {
		File file = new File(rootPath + path);
		// The mkdirs result is ignored, so the File is returned whether or not the directory could
		// be made.
		file.mkdirs();

		return file;
	}
}
