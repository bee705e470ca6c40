/*
 * Runs on the thread that owns the handler. Each message carrying an "ID" string in its data and a
 * Bitmap in obj stores that bitmap in the shared cache under the ID, then makes the adapter redraw
 * so rows can pick it up. Messages with a missing or blank ID are ignored.
 */
package com.renleno.szicity.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import java.util.HashMap;

/**
 * 负责把收到的图片更新到缓存，并且通知适配器更新
 */
public class BitmapHandler extends Handler {
	private HashMap imageCache;// 本地图片缓存集合
	private BaseAdapter adapter;// 将要更新的适配器

	public BitmapHandler(HashMap cache, BaseAdapter adapter) {
		this.imageCache = cache;
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		String itemid = msg.getData().getString("ID");
		if (itemid != null && !itemid.trim().equals("")) {
			// 将获取的图片更新到本地缓存
			imageCache.put(itemid, (Bitmap) msg.obj);
			adapter.notifyDataSetChanged();
		}
	}
}
