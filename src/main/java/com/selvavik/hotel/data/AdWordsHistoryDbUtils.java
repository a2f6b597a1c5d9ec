/*
 * Static helpers over the adwordshistory table that InnmallDbHelper creates, which stores searched
 * places by site name, latitude, longitude and city. Each method gets the shared helper, opens the
 * database, and reads or writes through raw SQL or ContentValues. Coordinates are stored as text
 * and parsed back with Double.parseDouble. trimLocations counts rows through queryAllLocations and
 * then deletes by _id.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.List;

public final class AdWordsHistoryDbUtils{
    
    /**
     * Appends a row without checking for duplicates; locationExists answers that question
     * separately. The database is closed after the insert.
     */
    public static void insertLocation(Context context, InnLocation innLoc){
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("sitename", innLoc.getAddress());
        cv.put("latitude", innLoc.getLatitude());
        cv.put("longitude", innLoc.getLongitude());
        cv.put("city",innLoc.getCity());
        db.insert("adwordshistory", null, cv);
        db.close();
    }
    
    /**
     * Returns every stored place in table order, without the city column. Any exception, such as a
     * null or non-numeric coordinate reaching parseDouble, returns null instead of a partial list.
     */
    public static List<InnLocation> queryAllLocations(Context context){
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        List<InnLocation> locs = new ArrayList<InnLocation>();
        Cursor c = null;
        try{
            c = db.rawQuery("select * from adwordshistory", null);
            while (c.moveToNext()){
                InnLocation innLocation = new InnLocation();
                String sitename;
                String longitude;
                String latitude;
                sitename = c.getString(c.getColumnIndex("sitename"));
                longitude = c.getString(c.getColumnIndex("longitude"));
                latitude = c.getString(c.getColumnIndex("latitude"));
                innLocation.setAddress(sitename);
                innLocation.setLatitude(Double.parseDouble(latitude));
                innLocation.setLongitude(Double.parseDouble(longitude));
                locs.add(innLocation);
            }
            c.close();
        } catch (Exception e){
            return null;
        } finally{
            // Runs on both the normal return and the null return, so the database is closed either
            // way.
            db.close();
        }
        return locs;
    }
    
    /**
     * True only when some row has exactly this site name. A null name returns false without
     * opening the database, and query errors are logged and reported as not found.
     */
    public static boolean locationExists(Context context, String siteName){
        SQLiteDatabase db = null;
        Cursor cursor = null;
        if (siteName == null)
            return false;
        try{
            db = InnmallDbHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery("select  * from adwordshistory where sitename = ?", new String[] { siteName });
            if (cursor.moveToNext()){
                return true;
            }
        } catch (Exception e){
            LogUtil.logDebug("filedIsExist", String.valueOf(e));
        }
        cursor.close();
        db.close();
        return false;
    }
    
    /**
     * With three or more rows, deletes the single row whose _id the select returns first, so each
     * call removes at most one entry; five rows leave four after one call.
     */
    public static void trimLocations(Context context){
        List<InnLocation> hisAds = queryAllLocations(context);
        if (hisAds.size() > 2){
            SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
            Cursor c = db.rawQuery("select _id from adwordshistory ", null);
            List<Integer> keys = new ArrayList<Integer>();
            while (c.moveToNext()){
                int key = c.getInt(c.getColumnIndex("_id"));
                keys.add(key);
            }
            db.execSQL("delete from adwordshistory where _id = " + keys.get(0).toString());
            db.close();
            c.close();
        }
    }
    
    /**
     * Fills one InnLocation, including city, from the rows that match the site name exactly. When
     * several rows match, the last one read wins; when none match, an empty InnLocation is
     * returned, not null. Query or parse errors return null.
     */
    public static InnLocation findLocation(Context context, String inputSiteName){
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        InnLocation innLocation = new InnLocation();
        Cursor c = null;
        try{
            c = db.rawQuery("select * from adwordshistory where sitename = ?", new String[] { inputSiteName });
            while (c.moveToNext()){
                String sitename;
                String longitude;
                String latitude;
                String city;
                sitename = c.getString(c.getColumnIndex("sitename"));
                longitude = c.getString(c.getColumnIndex("longitude"));
                latitude = c.getString(c.getColumnIndex("latitude"));
                city = c.getString(c.getColumnIndex("city"));
                innLocation.setAddress(sitename);
                innLocation.setCity(city);
                innLocation.setLatitude(Double.parseDouble(latitude));
                innLocation.setLongitude(Double.parseDouble(longitude));
            }
            c.close();
        } catch (Exception e){
            return null;
        } finally{
            db.close();
        }
        return innLocation;
    }
    
    /**
     * Deletes every history row. Returns true once the statement has run, or logs the failure and
     * returns false.
     */
    public static boolean clearLocations(Context context){
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        boolean result = false;
        try{
            db.execSQL("delete from adwordshistory");
            result = true;
        } catch (Exception e){
            LogUtil.logDebug("AdclearDb", "delete fail" + e);
        }
        return result;
    }
}
