/*
 * Opens and versions the "Innmall" SQLite database (schema version 4) that holds the hotels,
 * radius, hoteldetails, hotelrooms, consumer_service_table and starhotelCrop tables. The
 * constructor opens a writable handle once and keeps it in database, and both getters then return
 * that same handle, so every caller shares one connection. onCreate drops and rebuilds every
 * table. onUpgrade walks each version after the old one and rebuilds only what that version
 * changed. The static transaction helpers wrap begin and commit, and they print exceptions rather
 * than rethrow them.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvavik.hotel.utility.CommonUtils;

final class DbHelper extends SQLiteOpenHelper {
    /**
     * Handle opened in the constructor. While it is null, the getter overrides fall back to
     * SQLiteOpenHelper's own lookup, which is what happens during the constructor's first call.
     */
    private SQLiteDatabase database = null;

    DbHelper(final Context context) {
        // Raising this version number needs a matching case in onUpgrade, because a version
        // without a case changes nothing.
        super(context, "Innmall", null, 4);
        try {
            // Runs onCreate or onUpgrade when the file is new or older than version 4. database is
            // still null here, so the override below delegates to super.
            database = getWritableDatabase();
        } catch (SQLiteException se) {
            // 无法正常打开时，直接按路径打开数据库
            java.io.File p = context.getDatabasePath("Innmall");
            String path = p.getPath();
            // This path skips the helper's version check, so neither onCreate nor onUpgrade runs
            // and the schema is whatever the file already holds.
            database = SQLiteDatabase.openDatabase(path, new DbErrorHandler(), SQLiteDatabase.OPEN_READWRITE);
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // Dropping first lets onCreate also act as a full rebuild when onUpgrade calls it on a
        // downgrade. Failures here are ignored so that table creation still proceeds.
        try {
            db.execSQL("DROP TABLE IF EXISTS hotels");
            db.execSQL("DROP TABLE IF EXISTS radius");
            db.execSQL("DROP TABLE IF EXISTS hoteldetails");
            db.execSQL("DROP TABLE IF EXISTS hotelrooms");
            db.execSQL("DROP TABLE IF EXISTS consumer_service_table");
            db.execSQL("DROP TABLE IF EXISTS starhotelCrop");
        } catch (Exception e) {}

        createHotelsTable(db);
        createRadiusTable(db);

        // hid is UNIQUE here, so each hotel has at most one details row. The hotelrooms table
        // below allows several rows per hid.
        db.execSQL(CommonUtils.concatToString(CREATE_TABLE_HEAD, "hoteldetails", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "hid", " TEXT UNIQUE, ",
                "hotelinfo", " BLOB,",
                "infotime", " TEXT",
                ");"
        ));
        db.execSQL(CommonUtils.concatToString(CREATE_TABLE_HEAD, "hotelrooms", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "hid", " TEXT, ",
                "checkin", " TEXT,",
                "checkout", " TEXT,",
                "rooms", " BLOB,",
                "rooms_time", " TEXT",
                ");"
        ));

        // Unlike the other tables this statement lacks IF NOT EXISTS, so it depends on the drop
        // above having removed any earlier copy.
        db.execSQL(CREATE_SERVICE_TABLE);

        createStarHotelCropTable(db);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int from, final int to) {
        Log.w("InnmallDB", "Upgrading database from version " + from + " to " + to + ", which will destroy all old data");
        if (from == to) return;
        if (from > to) {
            onCreate(db);
            return;
        }
        // Applies each version step after from, in order. For example, from 1 to 4 runs case 2
        // (adds starhotelCrop), then cases 3 and 4 (each drops and recreates hotels and radius).
        // From 3 to 4 runs only case 4. Cached hotel lists are lost, while the other tables keep
        // their rows.
        for (int version = from + 1; version <= to; version += 1) {
            switch (version) {
                case 2:
                    createStarHotelCropTable(db);
                    break;
                case 3:
                    db.execSQL("DROP TABLE IF EXISTS hotels");
                    db.execSQL("DROP TABLE IF EXISTS radius");
                    createHotelsTable(db);
                    createRadiusTable(db);
                    break;
                case 4:
                    db.execSQL("DROP TABLE IF EXISTS hotels");
                    db.execSQL("DROP TABLE IF EXISTS radius");
                    createHotelsTable(db);
                    createRadiusTable(db);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * hid is not unique: the same hotel is stored once per cached search and linked by radiusId to
     * the _id of a radius row.
     */
    private static void createHotelsTable(final SQLiteDatabase db) {
        db.execSQL(CommonUtils.concatToString(CREATE_TABLE_HEAD, "hotels", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "hid", " TEXT,",
                "status", " INTEGER,",
                "name", " TEXT,",
                "address", " TEXT,",
                "minpriceDec", " TEXT,",
                "minPrice", " TEXT,",
                "radiusId", " INTEGER,",
                "latitude", " INTEGER,",
                "longtitude", " INTEGER,",
                "canBookLine", " INTEGER,",
                "hotelGroup", " TEXT,",
                "tags", " BLOB,",
                "logo", " TEXT,",
                "rate", " TEXT,",
                "sv", " TEXT,",
                "act", " TEXT,",
                "kflq_act", " TEXT,",
                "pt", " TEXT,",
                "rt", " TEXT",
                ");"
        ));
    }

    /**
     * One row per saved search: center lat/lnt, radius in km, check_date, sh, and cache_time in
     * epoch milliseconds, which is used for expiry.
     */
    private static void createRadiusTable(final SQLiteDatabase db) {
        db.execSQL(CommonUtils.concatToString(CREATE_TABLE_HEAD, "radius", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "sh", " TEXT,",
                "cache_time", " INTEGER,",
                "lat", " INTEGER,",
                "lnt", " INTEGER,",
                "check_date", " TEXT,",
                "radius", " INTEGER",
                ");"
        ));
    }

    /**
     * brandType is UNIQUE, so StarHotelDbUtils keeps one row per brand and updates it in place.
     */
    private static void createStarHotelCropTable(final SQLiteDatabase db) {
        db.execSQL(CommonUtils.concatToString(CREATE_TABLE_HEAD, "starhotelCrop", " (",
                "_id", " INTEGER PRIMARY KEY,",
                "brandType", " TEXT UNIQUE,",
                "BINDING_MAX", " INTEGER,",
                "binded", " BLOB,",
                "unbind", " BLOB",
                ");"
        ));
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        // Returns the shared handle from the constructor when present, so readable and writable
        // callers get the same object.
        return database != null ? database : super.getWritableDatabase();
    }
    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return database != null ? database : super.getReadableDatabase();
    }

    /**
     * The trailing space is required because the table name is appended directly after it.
     */
    private static final String CREATE_TABLE_HEAD = "CREATE TABLE IF NOT EXISTS ";

	private static final String CREATE_SERVICE_TABLE = 
			"CREATE TABLE consumer_service_table ( "
			+ "_id integer primary key autoincrement, "
			+ "msg_id text, "
			+ "msg_type int, "
			+ "msg_title text, "
			+ "msg_content text, "
			+ "msg_thumb text, "
			+ "msg_imgurl text, "
			+ "msg_imgsize text, "
			+ "msg_is_sended int, "
			+ "msg_is_readed int, "
			+ "msg_link text, "
			+ "msg_send_time text )";

    /**
     * Exceptions from beginTransaction, including one caused by a null db, are printed and not
     * rethrown.
     */
    public static void beginTransaction(SQLiteDatabase db) {
        try{
            db.beginTransaction();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Always marks the transaction successful before ending it, so whatever ran since
     * beginTransaction is committed. It must only be called after beginTransaction on the same db.
     * With a null db the NullPointerException is printed and endTransaction is skipped.
     */
    public static void endTransaction(SQLiteDatabase db) {
        try{
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (db != null) db.endTransaction();
        }
    }


}
