/*
 * Creates and versions the local SQLite file shebao.db. On first open, onCreate builds two tables:
 * information, keyed by title, and detail_info, keyed by title plus id. It then seeds information
 * with a fixed set of titles, each with an empty context. onUpgrade discards both tables and
 * reruns onCreate, while close and onOpen only add logging around the superclass behaviour.
 */
package com.renleno.szicity.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SheBaoDatabaseHelper extends SQLiteOpenHelper {
	// If you change the database schema, you must increment the database
	// version.

	public SheBaoDatabaseHelper(Context context) {
		// Schema version 1. When a higher number is passed here, SQLiteOpenHelper calls onUpgrade,
		// which in this class wipes every stored row, including any detail_info data.
		super(context, "shebao.db", null,
				1);
	}

	@Override
	public synchronized void close() {
		super.close();
		Log.v("SheBaoBaseHelper", "close the database");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("SheBaoBaseHelper", " -----------onCreate-------------");
		// Each title may appear only once in information, so a second insert of the same title
		// fails on the primary key.
		db.execSQL("CREATE TABLE information ("
				+ "title"
				+ " TEXT PRIMARY KEY NOT NULL,"
				+ "context" + " TEXT default ''"
				+ ");");
		// detail_info allows many rows per title, told apart by id; only the pair (title, id) has
		// to be unique.
		db.execSQL("CREATE TABLE detail_info ("
				+ "title" + " TEXT  NOT NUll,"
				+ "id" + " TEXT NOT NULL,"
				+ "context" + " TEXT default '', primary key(title,id)"
				+ ");");
		// A single INSERT ... SELECT joined by UNION ALL adds every seed row in one statement,
		// each with an empty context. It must run after the CREATE statements above, and every
		// title listed must be distinct or the whole statement fails on the primary key.
		db.execSQL("insert into information(title,context)"
				+ " " + "select " + "'政策法规','' union all "
					  + "select '最新公告','' union all "
					  + "select '社保新闻','' union all "
					  + "select '养老保险问题','' union all "
					  + "select '医疗保险问题','' union all  "
				      + "select '失业保险问题','' union all "
					  + "select '生育保险问题','' union all "
					  + "select '工伤保险问题','' "
					  + " union all "
				      + "select '征收问题','' union all "
					  + "select '鉴定问题','' union all  "
					  + "select '个人服务中心',''" 
					  + "union all " 
					  + "select '参保人基本信息','' union all "
					  + "select '个人账户余额','' union all "
					  + "select '医保健康点516','' union all "
					  + "select '医保健康点515','' union all "
					  + "select '医保健康点517','' union all "
					  + "select '医保健康点518','' union all "
					  + "select '医保健康点519','' union all "
					  + "select '医保健康点520','' union all "
					  + "select '医保健康点521','' union all "
					  + "select '医保健康点522','' union all "
					  + "select '医保消费明细','' union all "
					  + "select '养老保险缴费明细','' union all "
					  + "select '医疗保险缴费明细','' union all  "
					  + "select '失业保险缴费明细','' "
					  + " union all "
					  + "select '工伤保险缴费明细','' union all "
					  + "select '生育保险缴费明细','' union all "
					  + "select '在线办事指南001','' union all "
					  + "select '在线办事指南002','' union all "
					  + "select '在线办事指南003','' union all "
					  + "select '在线办事指南004','' union all "
					  + "select '在线办事指南005','' union all "
					  + "select '在线办事指南006',''");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		Log.v("SheBaoBaseHelper", "open the database");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("SheBaoBaseHelper", "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		// remove all old tables and create them again
		db.execSQL("DROP TABLE IF EXISTS  information");
		db.execSQL("DROP TABLE IF EXISTS  detail_info");

		// Both drops must come first, because the CREATE TABLE statements in onCreate have no IF
		// NOT EXISTS and would fail on the old tables; the seed titles are inserted again
		// afterwards.
		onCreate(db);
	}
	
	

}
