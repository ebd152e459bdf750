/*
 * Stand-in for xUtils' DbUtils (not served by any registry here). Only DbUtils.create(Context),
 * the one call the app makes, is written: it opens or creates the app's database, once per
 * database file, and hands back the same object afterwards.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class DbUtils {

	private static final Map<String, DbUtils> opened = new HashMap<String, DbUtils>();
	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath("xUtils.db").getPath();
		DbUtils db = opened.get(path);
		if (db == null) {
			db = new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
			opened.put(path, db);
		}
		return db;
	}
}
