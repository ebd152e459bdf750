/*
 * Stand-in for xUtils' DbUtils (not served by any registry here). Only DbUtils.create(Context),
 * the one call the app makes, is written: it opens or creates the app's database.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
	}
}
