package com.selvavik.hotel.webhacker.order;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.view.InnmallApp;

final class OrderDbHelper extends SQLiteOpenHelper {
	
	
	OrderDbHelper(Context context) {
		super(context, "OrderDB", null, 11);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(CommonUtils.concatToString("CREATE TABLE IF NOT EXISTS ",
                "orders", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "id", " TEXT,",
                "outOId", " TEXT,",
                "guestName", " TEXT,",
                "guestPhone", " TEXT,",
                "hotelAddress", " TEXT,",
                "hotelId", " TEXT,",
                "hotelGroupId", " TEXT,",
                "hotelName", " TEXT,",
                "hotelTel", " TEXT,",
                "hotelBrand", " TEXT,",
                "inDate", " TEXT,",
                "lat", " INTEGER,",
                "lnt", " INTEGER,",
                "outDate", " TEXT,",
                "payment", " TEXT,",
                "ratePlanId", " TEXT,",
                "userrank", " TEXT,",
                "roomNum", " INTEGER,",
                "roomType", " TEXT,",
                "tel400", " TEXT,",
                "statusDesc", " TEXT,",
                "createTime", " TEXT,",
                "weborderinfo", " BLOB,",
                "rows", " BLOB,",
                "coupon", " BLOB,",
                "webHotelId", " TEXT,",
                "status", " INTEGER,",
                "bookingtype", " INTEGER,",
                "roomTypeName", " TEXT,",
                "totalPrice", " TEXT",
                ");"));
	}
	

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("OrderDBHelper",
				"Upgrading database from version " + oldVersion + " to " + newVersion);
		if (oldVersion == newVersion) {
			return;
		}
		if( oldVersion < 10) {
			db.execSQL("DROP TABLE IF EXISTS orders");
			onCreate(db);
		}else if (oldVersion > newVersion) {
			db.execSQL("DROP TABLE IF EXISTS orders");
			onCreate(db);
		}else{
			for (int version = oldVersion + 1; version <= newVersion; version++) {
				switch (version) {
					case 11:
						try {
			                StringBuilder sb = new StringBuilder("ALTER TABLE ");
			                sb.append("orders").append(" ADD COLUMN ")
			                  .append("bookingtype").append(" ").append("INTEGER");
			                db.execSQL(sb.toString());
						} catch (Exception e) {
							InnmallApp.getInstance().post(new ErrorDialogTask(this));
						}
				}
			}
		}

	}
}
