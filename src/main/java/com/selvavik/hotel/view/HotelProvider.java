/*
 * Serves the hotel.db SQLite database through a content provider covering four tables: favorite,
 * resource, keywords and orderHotel. A static UriMatcher turns each incoming URI into a code, and
 * query, insert, delete and update switch on that code to pick the table and an optional row
 * filter. Query builds its SQL with SQLiteQueryBuilder and a per-table projection map, while the
 * write methods call the writable database directly, all through the HotelDbHelper created in
 * onCreate. Delete and successful inserts notify content observers, and query cursors are
 * registered on the URI they were read from, so those notifications reach them.
 */
package com.selvavik.hotel.view;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.selvavik.hotel.data.FavoriteColumns;
import com.selvavik.hotel.data.KeywordsColumns;
import com.selvavik.hotel.data.OrderHotelColumns;
import com.selvavik.hotel.data.ResourceColumns;
import com.selvavik.hotel.utility.Logger;

import java.util.HashMap;

public class HotelProvider extends ContentProvider{

    /**
     * Created in onCreate, which the platform runs before the data methods; query, insert, delete
     * and update all open their database through it.
     */
    private HotelDbHelper dbHelper = null;

    /**
     * The orderHotel KEY column is declared UNIQUE. In a table built this way, inserting an
     * existing key makes SQLiteDatabase.insert return -1, so insert below returns null for it.
     */
    static final String CREATE_ORDER_HOTEL_TABLE = "CREATE TABLE orderHotel (_id INTEGER PRIMARY KEY,"
            + OrderHotelColumns.KEY + " TEXT UNIQUE,"//唯一
            + OrderHotelColumns.VALUE + " TEXT)";

    private static UriMatcher uriMatcher = null;
    static {
        // Odd codes match a bare table path and even codes match that table plus one path segment
        // (* is any text in a single segment), which the methods read with
        // getPathSegments().get(1). Any other URI matches NO_MATCH, which is -1.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.selvavik.hotel.provider", "favorite", 0x01);
        uriMatcher.addURI("com.selvavik.hotel.provider", "favorite/*", 0x02);
        uriMatcher.addURI("com.selvavik.hotel.provider", "resource", 0x03);
        uriMatcher.addURI("com.selvavik.hotel.provider", "resource/*", 0x04);
        uriMatcher.addURI("com.selvavik.hotel.provider", "keywords", 0x05);
        uriMatcher.addURI("com.selvavik.hotel.provider", "keywords/*", 0x06);
        uriMatcher.addURI("com.selvavik.hotel.provider", "orderHotel", 0x07);
        uriMatcher.addURI("com.selvavik.hotel.provider", "orderHotel/*", 0x08);

    }

    /**
     * Each map lists the columns a caller may request for one table, and every entry maps a name
     * to itself. When the caller passes a null projection, SQLiteQueryBuilder selects the map's
     * values, so these lists are the default column sets.
     */
    private static HashMap<String, String> favoriteProjectionMap;
    private static HashMap<String, String> resourceProjectionMap;
    private static HashMap<String, String> keywordsProjectionMap;
    private static HashMap<String, String> orderHotelProjectionMap;

    static {

        favoriteProjectionMap = new HashMap<String, String>();
        favoriteProjectionMap.put("_id", "_id");
        favoriteProjectionMap.put("hotel_id", "hotel_id");
        favoriteProjectionMap.put("image_id", "image_id");
        favoriteProjectionMap.put("name", "name");
        favoriteProjectionMap.put("address", "address");
        favoriteProjectionMap.put("price", "price");
        favoriteProjectionMap.put("lat", "lat");
        favoriteProjectionMap.put("lnt", "lnt");
        favoriteProjectionMap.put("WIFI", "WIFI");
        favoriteProjectionMap.put("PARKING", "PARKING");
        favoriteProjectionMap.put("SUBWAY", "SUBWAY");

        resourceProjectionMap = new HashMap<String, String>();
        resourceProjectionMap.put("_id", "_id");
        resourceProjectionMap.put("rid", "rid");
        resourceProjectionMap.put("resourceType", "resourceType");
        resourceProjectionMap.put("platform", "platform");
        resourceProjectionMap.put("nadirVersion", "nadirVersion");
        resourceProjectionMap.put("resourceVersion", "resourceVersion");
        resourceProjectionMap.put("begindate", "begindate");
        resourceProjectionMap.put("enddate", "enddate");
        resourceProjectionMap.put("resourceUrl", "resourceUrl");
        resourceProjectionMap.put("resourceSize", "resourceSize");

        keywordsProjectionMap = new HashMap<String, String>();
        keywordsProjectionMap.put("_id", "_id");
        keywordsProjectionMap.put("group_id", "group_id");
        keywordsProjectionMap.put("name", "name");
        keywordsProjectionMap.put("alias", "alias");
        keywordsProjectionMap.put("logo", "logo");

        orderHotelProjectionMap = new HashMap<String, String>();
        orderHotelProjectionMap.put("_id", "_id");
        // The orderHotel columns come from the OrderHotelColumns constants, the same ones used for
        // the UNIQUE KEY in CREATE_ORDER_HOTEL_TABLE.
        orderHotelProjectionMap.put(OrderHotelColumns.KEY, OrderHotelColumns.KEY);
        orderHotelProjectionMap.put(OrderHotelColumns.VALUE, OrderHotelColumns.VALUE);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        switch (uriMatcher.match(uri)) {
        case 0x01:
            count = db.delete("favorite", selection, selectionArgs);
            break;

        case 0x02:
            String hotelId = uri.getPathSegments().get(1);
            // The path segment is quoted by sqlEscapeString, and the caller's selection is ANDed
            // inside parentheses. For example, favorite/42 with selection "price > ?" gives
            // hotel_id = '42' AND (price > ?), and selectionArgs bind only the caller's
            // placeholders.
            count = db.delete("favorite", "hotel_id = " + DatabaseUtils.sqlEscapeString(hotelId)
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                            + ")" : ""), selectionArgs);
            break;
        //资源类型表
        case 0x03:
            count = db.delete("resource", selection, selectionArgs);
            break;

        case 0x04:
            String rid = uri.getPathSegments().get(1);
            count = db.delete("resource", "rid = "
                    + DatabaseUtils.sqlEscapeString(rid)
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                            + ")" : ""), selectionArgs);
            break;

        //关键字类型表
        case 0x05:
            count = db.delete("keywords", selection, selectionArgs);
            break;

        case 0x06:
            String keyword = uri.getPathSegments().get(1);
            // For keywords the segment is a substring match on name, not an equality. The segment
            // spa becomes name like '%spa%', which removes every name containing it. A query on
            // the same URI filters on group_id instead.
            count = db.delete("keywords", "name" + " like " + DatabaseUtils.sqlEscapeString("%" + keyword + "%")
                            + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                                             + ")"
                                                             : ""),
                    selectionArgs);
            break;

        case 0x08:
            String order_statu_url = uri.getPathSegments().get(1);
            // This matches on the KEY column, so it removes at most one row when the table
            // enforces the UNIQUE key from CREATE_ORDER_HOTEL_TABLE.
            count = db.delete("orderHotel", OrderHotelColumns.KEY + " = "
                    + DatabaseUtils.sqlEscapeString(order_statu_url)
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                                                             + ")"
                                                             : ""),
                    selectionArgs);
            break;
        default:
            break;
        }

        // Notifies on the request URI itself, so cursors registered on that same URI in query see
        // the change.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {

        Uri rowUri = null;
        if (initialValues != null) {

            long result = -1;
            if (uriMatcher.match(uri) == 0x01) {
                SQLiteDatabase sqLiteDatabase = dbHelper
                        .getWritableDatabase();
                result = sqLiteDatabase.insert("favorite", null,
                        initialValues);
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id builds a
                // URI and sends a notification.
                if (result > 0) {
                    rowUri = ContentUris.withAppendedId(
                            FavoriteColumns.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                }

            } else if (uriMatcher.match(uri) == 0x03) {
                //订单资源类型
                SQLiteDatabase sqLiteDatabase = dbHelper
                .getWritableDatabase();
                result = sqLiteDatabase.insert("resource", null,
                        initialValues);
                if (result > 0) {
                    rowUri = ContentUris.withAppendedId(
                            ResourceColumns.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                }
            } else if (uriMatcher.match(uri) == 0x05) {
                //关键字类型
                SQLiteDatabase sqLiteDatabase = dbHelper
                .getWritableDatabase();

                result = sqLiteDatabase.insert("keywords", null,
                        initialValues);
                if (result > 0) {
                    rowUri = ContentUris.withAppendedId(
                            KeywordsColumns.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                }

            } else if (uriMatcher.match(uri) == 0x07) {
                SQLiteDatabase sqLiteDatabase = dbHelper
                                .getWritableDatabase();
                result = sqLiteDatabase.insert("orderHotel", null,
                                        initialValues);
                if (result > 0) {
                    rowUri = ContentUris.withAppendedId(
                            OrderHotelColumns.CONTENT_URI, result);
                    getContext().getContentResolver().notifyChange(rowUri, null);
                }
            }
        }

        return rowUri;
    }

    @Override
    public boolean onCreate() {
        // Returning true tells the platform the provider loaded.
        dbHelper = new HotelDbHelper(getContext(), "hotel.db");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
        case 0x01:
            qb.setTables("favorite");
            qb.setProjectionMap(favoriteProjectionMap);
            break;
        case 0x02:
            qb.setTables("favorite");
            qb.setProjectionMap(favoriteProjectionMap);
            String hotelId = uri.getPathSegments().get(1);
            qb.appendWhere("hotel_id = " + DatabaseUtils.sqlEscapeString(hotelId));
            break;

        case 0X03:
            qb.setTables("resource");
            qb.setProjectionMap(resourceProjectionMap);
            break;

        case 0X04:
            qb.setTables("resource");
            qb.setProjectionMap(resourceProjectionMap);
            String rid = uri.getPathSegments().get(1);
            qb.appendWhere("rid = " + DatabaseUtils.sqlEscapeString(rid));
            break;

        case 0X05:
            qb.setTables("keywords");
            qb.setProjectionMap(keywordsProjectionMap);
            break;

        case 0X06:
            qb.setTables("keywords");
            qb.setProjectionMap(keywordsProjectionMap);
            String id = uri.getPathSegments().get(1);
            qb.appendWhere("group_id = " + DatabaseUtils.sqlEscapeString(id));
            break;
        case 0X07:
            qb.setTables("orderHotel");
            qb.setProjectionMap(orderHotelProjectionMap);
            break;
        case 0X08:
            String status_url = uri.getPathSegments().get(1);
            qb.setTables("orderHotel");
            qb.setProjectionMap(orderHotelProjectionMap);
            qb.appendWhere(OrderHotelColumns.KEY + " = " + DatabaseUtils.sqlEscapeString(status_url));
            break;

        default:
            break;
        }

        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        cursor = qb.query(sqLiteDatabase, projection, selection, selectionArgs,
                null, null, null);
        // Ties the cursor to the request URI so that notifyChange calls from delete and insert can
        // reach loaders watching it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        String tableName = null;
        String where = null;
        switch (uriMatcher.match(uri)) {
        case 0x04:
            tableName = "resource";
            String resourceid = uri.getPathSegments().get(1);
            where = "rid = " + DatabaseUtils.sqlEscapeString(resourceid);
            break;

        default:
            Logger.debug("HotelProvider", "update fail. wrong uri");
            break;
        }

        int result = 0;
        result = sqLiteDatabase.update(tableName, values, where, null);

        return result;
    }

}
