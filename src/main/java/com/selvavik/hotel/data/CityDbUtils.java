/*
 * Static access layer for the city table in the InnmallDbHelper database: lookups by header, exact
 * name, name prefix or pinyin prefix, plus table create, drop and bulk replace. Every read passes
 * rows through readCity into SearchCity objects. The prefix searches leave out rows headed 热点城市,
 * and rows headed 最近访问的城市 make up the recent-city list. replaceAllCities empties the table, then
 * inserts the new list in one transaction, and removes the cityVersion preference if the insert
 * loop throws.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CityDbUtils {

    // 从数据库查询，获取对所有城市列表
    public static Map<String, List<CityDbUtils.SearchCity>> queryCitiesByHeaders(Context context, String[] headers) {
        InnmallDbHelper helper = InnmallDbHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Map<String, List<CityDbUtils.SearchCity>> citys = new LinkedHashMap<String, List<CityDbUtils.SearchCity>>();
        Cursor c = null;
        try {
            for (String header : headers) {
                List<CityDbUtils.SearchCity> oneHeaderCitys = new ArrayList<CityDbUtils.SearchCity>();
                // Runs one query per header, and null city names are filtered out in SQL.
                c = db.rawQuery("select * from city where cityName is not null and header = ?", new String[] { header });
                if (c.moveToFirst()) {
                    do {
                        CityDbUtils.SearchCity city = new CityDbUtils.SearchCity();
                        readCity(c, city);
                        oneHeaderCitys.add(city);
                    } while (c.moveToNext());
                }

                citys.put(header, oneHeaderCitys);
                c.close();
            }
            return citys;
        } catch (Exception e1) {

        } finally {
            // Closes the cursor that was open when an exception left the loop.
            if (null != c) {
                c.close();
            }
        }
        return citys;
    }

    // 根据城市名精确搜索
    public static City findCityByName(Context context, String cityName) {
        InnmallDbHelper helper = InnmallDbHelper.getInstance(context);
        SQLiteDatabase reader = helper.getReadableDatabase();
        Cursor cursor = reader.rawQuery("select * from city where cityName = ?", new String[] { cityName });

        CityDbUtils.SearchCity city = new CityDbUtils.SearchCity();
        if (cursor.moveToNext()) {
            readCity(cursor, city);

            if (!"热点城市".equals(city.header))
                readCity(cursor, city);
        }
        cursor.close();
        return city;
    }

    // 根据城市名搜索特定城市
    public static List<City> searchCitiesByName(Context context, String cityName) {
        InnmallDbHelper helper = InnmallDbHelper.getInstance(context);
        SQLiteDatabase reader = helper.getReadableDatabase();
        Cursor c = null;
        c = reader.rawQuery("select * from city where cityName like ? ", new String[] { cityName + "%" });
        Set<City> citySet = new HashSet<City>();
        while (c.moveToNext()) {
            CityDbUtils.SearchCity city = new CityDbUtils.SearchCity();
            readCity(c, city);
            // 非热点城市
            if (!"热点城市".equals(city.header))
                citySet.add(city);
        }
        c.close();
        List<City> citys = new ArrayList<City>(citySet);
        return citys;
    }

    // 根据城市名拼音搜索特定城市
    public static List<City> searchCitiesByPinyin(Context context, String searchText) {
        InnmallDbHelper helper = InnmallDbHelper.getInstance(context);
        SQLiteDatabase reader = helper.getReadableDatabase();
        Cursor c = null;
        c = reader.rawQuery("select * from city where cityNamePY like ? or PY_Sample like ?", new String[] { searchText + "%", searchText + "%" });
        Set<City> citySet = new HashSet<City>();
        while (c.moveToNext()) {
            CityDbUtils.SearchCity city = new CityDbUtils.SearchCity();
            readCity(c, city);
            // 非热点城市
            if (!"热点城市".equals(city.header))
                citySet.add(city);
        }
        c.close();
        List<City> citys = new ArrayList<City>(citySet);
        return citys;
    }

    // 获取最近访问过的城市
    public static List<City> queryRecentCities(Context context) {
        List<City> citys;
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        try {
            Cursor c = db.rawQuery("select * from city where cityName is not null and header = ?",
                    new String[] { "最近访问的城市" });

            citys = new ArrayList<City>();
            while (c.moveToNext()) {
                CityDbUtils.SearchCity city = new CityDbUtils.SearchCity();
                readCity(c, city);
                citys.add(city);
            }
            c.close();
        } catch (Exception e) {
            return null;
        }
        return citys;
    }

    // 将读取出来的数据填充到model
    private static void readCity(Cursor c, City city) {

        String cityName = c.getString(c.getColumnIndex("cityName"));
        String cityPinyin = c.getString(c.getColumnIndex("cityNamePY"));
        String PY_Sample = c.getString(c.getColumnIndex("PY_Sample"));
        String longitude = c.getString(c.getColumnIndex("longitude"));
        String latitude = c.getString(c.getColumnIndex("latitude"));
        int isProvCapital = c.getInt(c.getColumnIndex("isProvCapital"));
        String header = c.getString(c.getColumnIndex("header"));

        city.cityName = cityName;
        city.pinyin = cityPinyin;
        city.PY_Sample = PY_Sample;
        city.latitude = latitude;
        city.longitude = longitude;
        city.isProvCapital = isProvCapital;
        city.header = header;
    }

    /**
     * Uses the same city schema as InnmallDbHelper.onCreate. When the statement fails, for example
     * because the table already exists, it prints the stack trace and returns false.
     */
    public static boolean createCityTable(Context context) {
        boolean result;
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getReadableDatabase();
        try {
            db.execSQL("create table city(_id integer primary key autoincrement,cityName text,cityNamePY text,PY_Sample text,latitude text,longitude text,isProvCapital integer,header text)");

            result = true;
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * IF EXISTS lets dropping a missing table succeed, so false comes only from other runtime
     * failures.
     */
    public static boolean dropCityTable(Context context) {
        boolean result;
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getReadableDatabase();
        try {
            db.execSQL("DROP TABLE if exists 'city'");
            result = true;
        } catch (RuntimeException sqle) {
            result = false;
        }
        return result;
    }

    // 插入数据到表中
    public static void insertCity(Context context, City city) {
        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("cityName", city.cityName);
        cv.put("cityNamePY", city.pinyin);
        cv.put("PY_Sample", city.PY_Sample);
        cv.put("latitude", city.latitude);
        cv.put("longitude", city.longitude);
        cv.put("isProvCapital", city.isProvCapital);
        cv.put("header", city.header);
        db.insert("city", null, cv);
    }

    // 将新获取的城市列表替换从数据库中查询出来的
    public synchronized static void replaceAllCities(Context context, List<City> cityList) {
        // The delete happens before the transaction and outside it, so if the inserts fail and
        // roll back, the table stays empty.
        if (tableHasRows(context, "city"))
            InnmallDbHelper.getInstance(context).getWritableDatabase().delete("city", null, null);

        SQLiteDatabase db = InnmallDbHelper.getInstance(context).getWritableDatabase();
        // 开启事物操作
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row; every key is put on each pass, so each
            // city overwrites all of the previous city's values.
            ContentValues cv = new ContentValues();
            for (int i = 0; i < cityList.size(); i++) {
                City city = cityList.get(i);
                cv.put("cityName", city.cityName);
                cv.put("cityNamePY", city.pinyin);
                // 首字母
                cv.put("PY_Sample", city.PY_Sample);
                cv.put("latitude", city.latitude);
                cv.put("longitude", city.longitude);
                cv.put("isProvCapital", city.isProvCapital);
                cv.put("header", city.header);

                db.insert("city", null, cv);
            }

            // The transaction is marked successful only after every insert, so endTransaction in
            // the finally block commits then and rolls back otherwise.
            db.setTransactionSuccessful();
            cv.clear();
        } catch (RuntimeException sqle) {
            // On failure the cityVersion key is removed, and commit writes that change
            // synchronously.
            SharedPreferences cityVersion = context.getSharedPreferences("cityVersion", Context.MODE_PRIVATE);
            cityVersion.edit().remove("cityVersion").commit();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The table name is joined into the SQL, not bound, so it must be a plain table name such as
     * "city". A missing table or any other error is logged and reported as having no rows.
     */
    public static boolean tableHasRows(Context context, String tableName) {
        boolean isHasRows = false;
        SQLiteStatement statement = null;
        try {
            InnmallDbHelper helper = InnmallDbHelper.getInstance(context);

            statement = helper.getReadableDatabase().compileStatement("select count(*) from " + tableName);
            isHasRows = ((int) statement.simpleQueryForLong()) > 0;
        } catch (Exception e2) {
            LogUtil.logDebug("CityDbUtils", "getRowCount:" + e2);
        }
        if (statement != null)
            statement.close();
        return isHasRows;
    }

    /**
     * True when at least one named row sits under the recent-cities header; any error reads as
     * false.
     */
    public static boolean hasRecentCities(Context context) {
        InnmallDbHelper helper = InnmallDbHelper.getInstance(context);
        SQLiteStatement statement = null;
        int rowCount = 0;
        try {
            statement = helper.getReadableDatabase()
                    .compileStatement("select count(*) from city where cityName is not null and header = '最近访问的城市'");
            rowCount = (int) statement.simpleQueryForLong();
            if (rowCount > 0)
                return true;
        } catch (Exception e) {

        }
        return false;
    }

    /** 从 city 表读出的城市 */
    public static class SearchCity extends City {

        public String getPinyi() {
            return pinyin;
        }
    }
}
