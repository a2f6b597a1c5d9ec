/*
 * Stores per-brand binding data in the starhotelCrop table of the database opened by
 * HotelCacheDb's singleton. Each brandType has one row holding a serialized binded list, a
 * serialized unbind list and a BINDING_MAX number. Every save is an upsert in two steps: count the
 * rows for that brandType, then update the existing row or insert a new one. Updates and inserts
 * carry only the column being saved plus brandType, so separate calls for each list and for the
 * maximum fill in one shared row. findByBrandType reads that row back into a StarHotelCropList.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.Serializable;
import java.util.ArrayList;

public final class StarHotelDbUtils {

    /**
     * Returns null when no row has this brandType. Because brandType is UNIQUE, at most one row is
     * read. Query errors propagate to the caller, and the finally block still closes the cursor.
     */
    public static StarHotelCropList findByBrandType(String brandType) {
        StarHotelCropList bean = null;
        Cursor cursor = null;
        HotelCacheDb instance = HotelCacheDb.getInstance(InnmallApp.getInstance());
        SQLiteDatabase db;
        try {
            db = instance.dbHelper.getReadableDatabase();
            final String selection = "brandType = ?";
            cursor = db.query("starhotelCrop",
                    BrandBindingColumns.COLUMNS, selection,
                    new String[] { String.valueOf(brandType) }, null, null,
                    null);
            boolean has = cursor.moveToFirst();
            if (has) {
                bean = new StarHotelCropList();
                int iType = cursor.getColumnIndex("brandType");
                bean.brand_type = cursor.getString(iType);

                int iBinded = cursor.getColumnIndex("binded");
                // A list never saved for this brand leaves its column NULL in the row.
                ArrayList<StarHotelCropList.StarHotelCrop> binded = (ArrayList<StarHotelCropList.StarHotelCrop>) CommonUtils.deserialize(cursor
                        .getBlob(iBinded));
                bean.binding = binded;

                int iUnbind = cursor.getColumnIndex("unbind");
                ArrayList<StarHotelCropList.StarHotelCrop> canbinding = (ArrayList<StarHotelCropList.StarHotelCrop>) CommonUtils
                        .deserialize(cursor.getBlob(iUnbind));
                bean.canbinding = canbinding;

                int index = cursor
                        .getColumnIndex("BINDING_MAX");
                int max = cursor.getInt(index);
                bean.binding_max = max;
            }
        } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
        }
        return bean;
    }

    /**
     * Saves only the binded list; unbind and BINDING_MAX in the same row are left as they are.
     */
    public static boolean saveBinded(String brandType, ArrayList<StarHotelCropList.StarHotelCrop> binded) {
        return saveList(brandType, "binded", binded);
    }

    /**
     * Saves only the unbind list for the brand and keeps the other columns.
     */
    public static boolean saveUnbind(String brandType, ArrayList<StarHotelCropList.StarHotelCrop> unbind) {
        return saveList(brandType, "unbind", unbind);
    }

    /**
     * Example: with no row for brand X, saveBinded inserts a row with binded set and with unbind
     * and BINDING_MAX NULL. A later saveUnbind for X counts one row and updates only unbind.
     * Returns true even when the write failed, since errors are only logged.
     */
    private static boolean saveList(String brandType, String bindingColumn, ArrayList<StarHotelCropList.StarHotelCrop> binded) {
        HotelCacheDb instance = HotelCacheDb.getInstance(InnmallApp
                .getInstance());
        SQLiteDatabase db;
        try {
            db = instance.dbHelper.getReadableDatabase();
            final String selection = "brandType = ?";
            SQLiteStatement stat = db.compileStatement("select count(*) from starhotelCrop"
                    + " where " + selection);
            stat.bindString(1, String.valueOf(brandType));
            int rows = (int) stat.simpleQueryForLong();

            // Any count above zero means the row exists; the UNIQUE brandType keeps the count at
            // one.
            if (rows > 0) {
                updateList(brandType, bindingColumn, binded);
            } else {
                db = instance.dbHelper.getWritableDatabase();
                db.insert("starhotelCrop",
                        "brandType", buildListValues(brandType, bindingColumn, binded));
            }
        } catch (Exception ex) {
            LogUtil.logError("StarHotelDBUtils", ex.toString());
        }
        return true;
    }

    /**
     * Follows the same count-then-update-or-insert flow as saveList, but for the BINDING_MAX
     * column only. It also returns true after a logged failure.
     */
    public static boolean saveBindingMax(String brandType, int max) {
        HotelCacheDb instance = HotelCacheDb.getInstance(InnmallApp
                .getInstance());
        SQLiteDatabase db;
        try {
            db = instance.dbHelper.getReadableDatabase();
            final String selection = "brandType = ?";
            SQLiteStatement stat = db.compileStatement("select count(*) from starhotelCrop"
                    + " where " + selection);
            stat.bindString(1, String.valueOf(brandType));
            int rows = (int) stat.simpleQueryForLong();

            if (rows > 0) {
                updateBindingMax(brandType, max);
            } else {
                db = instance.dbHelper.getWritableDatabase();
                db.insert("starhotelCrop",
                        "brandType", buildBindingMaxValues(brandType, max));
            }
        } catch (Exception ex) {
            LogUtil.logError("StarHotelDBUtils", ex.toString());
        }
        return true;
    }

    /**
     * Writes BINDING_MAX and the unchanged brandType into the existing row; no error reaches the
     * caller.
     */
    private static boolean updateBindingMax(String brandType, int max) {
        HotelCacheDb instance = HotelCacheDb.getInstance(InnmallApp
                .getInstance());
        SQLiteDatabase db;
        try {
            final String selection = "brandType = ?";
            db = instance.dbHelper.getWritableDatabase();
            db.update("starhotelCrop", buildBindingMaxValues(brandType, max), selection,
                    new String[] { String.valueOf(brandType) });
        } catch (Exception ex) {
            LogUtil.logError("StarHotelDBUtils", ex.toString());
        }
        return true;
    }

    /**
     * Including brandType lets the same values serve the insert path, where it fills the UNIQUE
     * key.
     */
    private static ContentValues buildBindingMaxValues(String brandType, int max) {
        ContentValues values = new ContentValues();
        values.put("BINDING_MAX", max);
        values.put("brandType", brandType);
        return values;
    }

    /**
     * Overwrites just the named list column of the existing row.
     */
    private static boolean updateList(String brandType, String bindingColumn, ArrayList<StarHotelCropList.StarHotelCrop> binded) {
        HotelCacheDb instance = HotelCacheDb.getInstance(InnmallApp
                .getInstance());
        SQLiteDatabase db;
        try {
            final String selection = "brandType = ?";
            db = instance.dbHelper.getWritableDatabase();
            db.update("starhotelCrop", buildListValues(brandType, bindingColumn, binded), selection,
                    new String[] { String.valueOf(brandType) });
        } catch (Exception ex) {
            LogUtil.logError("StarHotelDBUtils", ex.toString());
        }
        return true;
    }

    /**
     * The second parameter names the blob column, and the third is the list to serialize.
     * brandType is added so that an insert also sets the key.
     */
    private static ContentValues buildListValues(String brandType, String binded,
            ArrayList<StarHotelCropList.StarHotelCrop> binding) {
        ContentValues values = new ContentValues();
        values.put(binded, CommonUtils.serialize((Serializable) binding));
        values.put("brandType", brandType);
        return values;
    }
}
