/*
 * Wraps one SQLite database that is opened lazily through a helper whose create and upgrade hooks
 * do nothing, so callers create tables themselves by passing SQL to createTables. Every public
 * method first calls open, which reuses the held connection unless it is missing, closed, or tied
 * to a different application context. Queries return lists of column-name maps whose values are
 * typed by each column's storage class. Writes turn maps into ContentValues according to the
 * runtime type of each value.
 */
package com.pr.baby.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pr.baby.constant.DbConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库操作基类：打开一次数据库并保持在 mDatabase 中，提供建表、查询、增删改方法。
 */
public class DatabaseHelper implements DbConstant {

	/**
	 * 已打开的数据库，首次使用时打开
	 */
	protected SQLiteDatabase mDatabase;

	/**
	 * 打开 mDatabase 所用的 Application Context
	 */
	private Context mAppContext;

	/**
	 * 表由 createTables 建立，这里不做任何事
	 */
	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			// The database name and version come from DbConstant, and a null cursor factory
			// selects the default cursors.
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * 获取数据库，第一次调用时打开（Application 变了时重新打开，例如测试之间）
	 */
	private synchronized SQLiteDatabase open(Context context) {
		Context app = context.getApplicationContext();
		// Reopening when the application context changes stops a connection opened under one
		// application from being reused under another.
		if (mDatabase == null || !mDatabase.isOpen() || mAppContext != app) {
			if (mDatabase != null && mDatabase.isOpen()) {
				mDatabase.close();
			}
			// getWritableDatabase creates the database file if needed, and only the returned
			// database is kept, not the helper object.
			mDatabase = new OpenHelper(app).getWritableDatabase();
			mAppContext = app;
		}
		return mDatabase;
	}

	/**
	 * 执行建表语句
	 */
	public void createTables(Context context, String sql) {
		open(context).execSQL(sql);
	}

	/**
	 * 执行不返回结果的 SQL 语句
	 */
	public void executeSQL(Context context, String sql) {
		open(context).execSQL(sql);
	}

	/**
	 * 查询，每行为 列名→值 的 Map，按行顺序返回
	 */
	public List<Map<String, Object>> executeQuery(Context context, String sql) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Cursor cursor = open(context).rawQuery(sql, null);
		try {
			String[] names = cursor.getColumnNames();
			// An empty result gives an empty list. Each row gets its own map, so if a row has
			// duplicate column names, only the last value is kept.
			while (cursor.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < names.length; i++) {
					row.put(names[i], readValue(cursor, i));
				}
				list.add(row);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询，结果倒序（最后一行在前）
	 */
	public List<Map<String, Object>> backwardExecuteQuery(Context context, String sql) {
		List<Map<String, Object>> list = executeQuery(context, sql);
		Collections.reverse(list);
		return list;
	}

	private static Object readValue(Cursor cursor, int i) {
		switch (cursor.getType(i)) {
		case Cursor.FIELD_TYPE_INTEGER:
			long l = cursor.getLong(i);
			// Integers that fit in 32 bits come back as Integer and larger ones as Long, so 5
			// gives Integer 5 while 3000000000 gives Long.
			if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
				return Integer.valueOf((int) l);
			}
			return Long.valueOf(l);
		case Cursor.FIELD_TYPE_FLOAT:
			return Double.valueOf(cursor.getDouble(i));
		case Cursor.FIELD_TYPE_STRING:
			return cursor.getString(i);
		case Cursor.FIELD_TYPE_BLOB:
			return cursor.getBlob(i);
		// SQL NULL columns, and any other column type, map to null.
		default:
			return null;
		}
	}

	/**
	 * 按值的实际类型放入 ContentValues
	 */
	private static ContentValues toValues(Map<String, Object> map) {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			String key = e.getKey();
			Object v = e.getValue();
			if (v == null) {
				cv.putNull(key);
			} else if (v instanceof Integer) {
				cv.put(key, (Integer) v);
			} else if (v instanceof Long) {
				cv.put(key, (Long) v);
			} else if (v instanceof Float) {
				cv.put(key, (Float) v);
			} else if (v instanceof Double) {
				cv.put(key, (Double) v);
			} else if (v instanceof Boolean) {
				cv.put(key, (Boolean) v);
			} else {
				// Any other type, such as a String, is stored as its toString text.
				cv.put(key, v.toString());
			}
		}
		return cv;
	}

	/**
	 * 插入一行，返回行 id，失败返回 -1
	 */
	public long save(Context context, String table, Map<String, Object> map) {
		// SQLiteDatabase.insert reports failure by returning -1 rather than throwing.
		return open(context).insert(table, null, toValues(map));
	}

	/**
	 * 更新，返回受影响的行数
	 */
	public int update(Context context, String table, Map<String, Object> map, String where) {
		// The where clause is used as given, with no bound arguments, and a null clause applies
		// the update to every row.
		return open(context).update(table, toValues(map), where, null);
	}

	/**
	 * 删除，返回受影响的行数
	 */
	public int delete(Context context, String table, String where) {
		return open(context).delete(table, where, null);
	}
}
