/*
 * Keeps one SQLite table of profession names, each stored beside the pinyin returned by
 * PinYin.getPinYin, and finds names whose pinyin contains a given string. getInstance hands out
 * one shared helper per application context, and every data method is synchronized, so calls from
 * different threads run one at a time.
 */
package com.dratenia.activity.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratenia.activity.utils.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * 职业数据表:每个职业名和它的拼音,按拼音查询
 */
public class DatabaseAdapter extends SQLiteOpenHelper {

	private static DatabaseAdapter instance;
	private Context context;

	private DatabaseAdapter(Context context) {
		super(context, "occupation.db", null, 1);
		this.context = context;
	}

	public static synchronized DatabaseAdapter getInstance(Context context) {
		Context app = context.getApplicationContext();
		// Holds the application context, not an Activity, and builds a new helper only if that
		// context differs.
		if (instance == null || instance.context != app) {
			instance = new DatabaseAdapter(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE occupation (name TEXT, pinyin TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public synchronized void deleteAll() {
		getWritableDatabase().delete("occupation", null, null);
	}

	/**
	 * Names are inserted as given; duplicates become duplicate rows.
	 */
	public synchronized void insertInfo(List<String> names) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction for the batch: if anything in the loop throws, setTransactionSuccessful
		// is skipped and endTransaction rolls back every row.
		db.beginTransaction();
		try {
			for (String name : names) {
				ContentValues values = new ContentValues();
				values.put("name", name);
				values.put("pinyin", PinYin.getPinYin(name));
				db.insert("occupation", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 拼音中含有 pinyin 的职业名 */
	public synchronized ArrayList<String> queryInfo(String pinyin) {
		ArrayList<String> list = new ArrayList<String>();
		// Substring match, e.g. "ao" finds a stored "laoshi"; % and _ in the input act as
		// wildcards.
		Cursor cursor = getReadableDatabase().query("occupation", new String[] { "name" },
				"pinyin LIKE ?", new String[] { "%" + pinyin + "%" }, null, null, null);
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}
}
