/*
 * SQLiteOpenHelper for the InnmallFunnel database at version 4, which holds the four funnel
 * tables. The constructor opens the database at once and caches the handle, falling back to a
 * direct open with DbErrorHandler when the normal open fails. Both getters return that cached
 * handle when it exists, so FunnelDao shares one connection.
 */
package com.selvavik.hotel.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.selvavik.hotel.utility.CommonUtils;

/**
 * 漏斗数据库
 */
final class FunnelDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "InnmallFunnel";
    private static final int DATABASE_VERSION = 4;
    private SQLiteDatabase database = null;

    FunnelDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        /**
         * 打开失败时使用错误处理器重新打开数据库
         */
        try {
            // Opening here runs onCreate or onUpgrade during construction.
            database = this.getWritableDatabase();
        } catch (SQLiteException e) {
            String path = context.getDatabasePath(DATABASE_NAME).getPath();
            // Flag 0 is SQLiteDatabase.OPEN_READWRITE. This path bypasses the helper's version
            // handling, so neither onCreate nor onUpgrade runs for it.
            database = SQLiteDatabase.openDatabase(path, new DbErrorHandler(), 0);
        }

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        try {
        	// Dropping first makes onCreate a full reset, which onUpgrade relies on to wipe old
        	// data; any SQL failure here is only logged.
        	db.execSQL("DROP TABLE IF EXISTS funnel_form");
	        db.execSQL("DROP TABLE IF EXISTS funnel_form_select");
	        db.execSQL("DROP TABLE IF EXISTS high_pro");
	        db.execSQL("DROP TABLE IF EXISTS high_pro_select");
            // 漏斗列表条件表
            db.execSQL(CommonUtils.concatToString("CREATE TABLE IF NOT EXISTS ", "funnel_form", " (", "_id", " INTEGER PRIMARY KEY,",
                    "type", " INTEGER,", "funnel_forms", " BLOB", ");"));
            // 漏斗查询条件已选表
            db.execSQL(CommonUtils.concatToString("CREATE TABLE IF NOT EXISTS ", "funnel_form_select", " (", "_id",
                    " INTEGER PRIMARY KEY,", "postion", " INTEGER,", "funnel_forms_set", " BLOB", ");"));
            // 酒店说表
            db.execSQL(CommonUtils.concatToString("CREATE TABLE IF NOT EXISTS ", "high_pro", " (", "_id", " INTEGER PRIMARY KEY,",
                    "pro_titles", " BLOB,", "pro_tags", " BLOB", ");"));
            // 酒店说已选表
            db.execSQL(CommonUtils.concatToString("CREATE TABLE IF NOT EXISTS ", "high_pro_select", " (", "_id",
                    " INTEGER PRIMARY KEY,", "tag_count", " INTEGER,", "pro_select_tags", " BLOB", ");"));

        } catch (Exception e) {
            Log.e("FunnelDB", "FunnelDB onCreate fail ======");
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        Log.w("FunnelDB", "Upgrading database from version " + oldVer + " to " + newVer + ", which will destroy all old data");
        // A downgrade recreates all tables. An upgrade replays each version step, and only the
        // step to 4 recreates them: for example, 2 to 4 does nothing at 3 and resets at 4, while 4
        // to 5 keeps the data.
        if (oldVer == newVer) {
            return;
        } else if (oldVer > newVer) {
            onCreate(db);
        } else {
            for (int ver = oldVer + 1; ver <= newVer; ver++) {
                switch (ver) {
                    case 4:
                        onCreate(db);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        // Returns the handle opened in the constructor; the superclass is asked only if that
        // handle is null.
        return database != null ? database : super.getWritableDatabase();
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        return database != null ? database : super.getReadableDatabase();
    }

}
