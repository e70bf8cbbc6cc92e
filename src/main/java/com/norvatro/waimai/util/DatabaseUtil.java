/*
 * Keeps search words in one SQLite table whose rows carry an auto-increment id, so reading in
 * descending id order gives the newest first. The database is opened lazily through db(), which
 * every public method calls.
 */
package com.norvatro.waimai.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvatro.waimai.widget.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史(SQLite): newest first, one row per keyword, empty keywords are not kept.
 */
public class DatabaseUtil {
    private static final String TABLE = "search_history";
    /**
     * Built once on first use from BaseApplication.context, which must be set before any method
     * here runs.
     */
    private static SQLiteOpenHelper helper;

    private static SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(BaseApplication.context, "waimai.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public static List<String> search() {
        List<String> list = new ArrayList<>();
        // Example: inserting "rice", "noodle", then "rice" again leaves noodle and a newer rice
        // row with a higher id, so this returns [rice, noodle].
        Cursor cursor = db().query(TABLE, new String[]{"keyword"}, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * A keyword searched again moves to the top.
     */
    public static void insert(String keyword) {
        if (Utils.isEmpty(keyword)) {
            return;
        }
        SQLiteDatabase db = db();
        // Deleting any earlier row first keeps one row per keyword and gives the repeat a new,
        // highest id.
        db.delete(TABLE, "keyword = ?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        db.insert(TABLE, null, values);
    }

    public static void deleteAll() {
        db().delete(TABLE, null, null);
    }
}
