package com.selvavik.hotel.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind HotelProvider: the favorite, resource, keywords and orderHotel tables, with
 * the columns of the provider's projection maps.
 */
final class HotelDbHelper extends SQLiteOpenHelper {

	HotelDbHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY, hotel_id TEXT, image_id TEXT, name TEXT,"
				+ " address TEXT, price TEXT, lat TEXT, lnt TEXT, WIFI INTEGER, PARKING INTEGER, SUBWAY INTEGER)");
		db.execSQL("CREATE TABLE resource (_id INTEGER PRIMARY KEY, rid TEXT, resourceType TEXT, platform TEXT,"
				+ " nadirVersion TEXT, resourceVersion TEXT, begindate TEXT, enddate TEXT, resourceUrl TEXT, resourceSize TEXT)");
		db.execSQL("CREATE TABLE keywords (_id INTEGER PRIMARY KEY, group_id TEXT, name TEXT, alias TEXT, logo TEXT)");
		db.execSQL(HotelProvider.CREATE_ORDER_HOTEL_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
