/*
 * Wraps one SQLite table that holds both kinds of pending statistics, told apart by the type
 * column. Each instance is bound to one type, and that type filters its queries, while inserts,
 * updates and deletes name their type or row explicitly. Callers must call open before any query
 * or write and close afterwards, because db stays null until open runs.
 */
package com.lantaro.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local store of the statistics not yet sent: messages (type 0) and events (type 1).
 */
class StatsDatabase {

    private static final String DATABASE_NAME = "usage_stats.db";
    private static final String TABLE = "stats";

    private final Helper helper;
    /**
     * Only queryAll and queryByName read this; insert and update take their own type argument.
     */
    private final int type;
    private SQLiteDatabase db;

    StatsDatabase(Context context, int type) {
        this.helper = new Helper(context);
        this.type = type;
    }

    void open() {
        db = helper.getWritableDatabase();
    }

    void close() {
        helper.close();
    }

    Cursor queryAll() {
        // Rows come back ordered by _id, which AUTOINCREMENT raises with each insert, so the
        // oldest row comes first.
        return db.query(TABLE, null, "type = ?", new String[] { String.valueOf(type) }, null, null, "_id");
    }

    Cursor queryByName(String name) {
        return db.query(TABLE, null, "type = ? AND name = ?", new String[] { String.valueOf(type), name },
                null, null, "_id");
    }

    void insert(int type, String text, String name, String start, String end, int count) {
        db.insert(TABLE, null, values(type, text, name, start, end, count));
    }

    void update(int id, int type, String text, String name, String start, String end, int count) {
        db.update(TABLE, values(type, text, name, start, end, count), "_id = ?", new String[] { String.valueOf(id) });
    }

    void delete(int id) {
        db.delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
    }

    void deleteAllMessages() {
        // Clears every type 0 row, whatever this instance's own type is.
        db.delete(TABLE, "type = 0", null);
    }

    void deleteAllEvents() {
        db.delete(TABLE, "type = 1", null);
    }

    /**
     * Shared by insert and update, so both write all six columns; an update replaces every column
     * of the row, not only the ones that changed.
     */
    private static ContentValues values(int type, String text, String name, String start, String end, int count) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("text", text);
        values.put("name", name);
        values.put("start", start);
        values.put("end", end);
        values.put("count", count);
        return values;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Schema version 1; onCreate builds the table only when the database file is first
            // created.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, "
                    + "count INTEGER, name TEXT, text TEXT, start TEXT, end TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
