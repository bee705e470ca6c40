/*
 * Copies an input stream into a file under the external-storage root resolved by StoragePaths, and
 * opens plain URL streams to feed it. saveStream creates the type directory and replaces any file
 * of the same name. It returns null on any failure, so callers must check for null before using
 * the file.
 */
package com.renleno.szicity.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载器，通过Stream对象，将文件缓存到SD卡
 */
public class FileDownloader {
	private StoragePaths mPaths = new StoragePaths();
    public static int downloadCount = 0;
	/**
	 * 读取流对象，并缓存到存储卡
	 * 
	 * @param type
	 *            -- 文件类型，作为缓存目录来使用
	 * @param fileName
	 *            -- 缓存的文件名
	 * @param inputStream
	 *            -- 要进行缓存的流对象
	 * @return 缓存后的文件句柄，读取或写入失败时为null
	 */
	public File saveStream(String type, String fileName,
			InputStream inputStream) {
		OutputStream output = null;
		File file = null;
		try {
			mPaths.createDir(type);
			// createFile deletes an existing file first, so saving the same name twice overwrites
			// the earlier copy.
			file = mPaths.createFile(type + File.separator + fileName);
			output = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			int len = 0;
			// Copies in 1 KB chunks until read returns -1; the input stream is not closed here, so
			// the caller keeps ownership of it.
			while ((len = inputStream.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A file that failed partway may remain on disk, but the caller only sees null.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Traditional urlconnection open stream from url.
	 * @param url
	 * @return InputStream, or null if url cannot be oepned.
	 */
	public InputStream openUrlStream(String url) {
		InputStream in = null;
		try {
			URL w = new URL(url);
			// An error HTTP status makes getInputStream throw an IOException, which leads to a
			// null return. The caller must close the returned stream.
			HttpURLConnection con = (HttpURLConnection) w.openConnection();
			in = con.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

}
