package com.selvavik.hotel.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * 数据库无法正常打开时, 按路径直接打开所用的游标工厂: 给出普通的 SQLiteCursor.
 */
final class DbErrorHandler implements SQLiteDatabase.CursorFactory {

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
		return new SQLiteCursor(masterQuery, editTable, query);
	}
}
