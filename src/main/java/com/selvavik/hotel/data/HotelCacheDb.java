/*
 * Caches hotel search results in the shared SQLite database. saveHotels writes one radius row
 * describing the search (center, radius, check-in date, sh, save time) plus one hotels row per
 * hotel, each pointing back to it through radiusId. queryHotelsNearby calls findNearbyRadiusId to
 * pick the closest fresh radius row whose radius covers the point, then loads that row's hotels
 * and re-sorts them by distance. A single instance owns the DbHelper, which StarHotelDbUtils also
 * reaches through the package-visible field. When a query fails with "no such column", a toast
 * runnable is posted to tell the user the schema is outdated.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.HotelListSorter;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据缓存，缓存了酒店的列表数据。
 */
public final class HotelCacheDb {
	/**
	 * Lazily created singleton. The Context from the first getInstance call opens the database,
	 * and later Contexts are ignored.
	 */
	private static HotelCacheDb instance = null;

	/**
	 * 缓存有效期，小于此时间内，可以从数据从缓存中查找数据。
	 */
	static int cacheTtlMillis = 1000 * 60 * 15; // 15 minutes

	/**
	 * Package-visible so that StarHotelDbUtils uses the same helper and database handle.
	 */
	DbHelper dbHelper = null;

	private HotelCacheDb(Context c) {
		this.dbHelper = new DbHelper(c);
	}

	public static HotelCacheDb getInstance(Context c) {
		if (instance == null)
			instance = new HotelCacheDb(c);
		return instance;
	}

	/**
	 * 查找缓存中距离最近的一条记录对应的酒店列表。dateString为空时，取当天的数据
	 *
	 * @param lat
	 * @param lng
	 * @param dateString
	 * @return 返回null表示没找到
	 */
	public final Hotels queryHotelsNearby(final double lat, final double lng, final String dateString) {
        final Hotels result = new Hotels();
        // Also writes the chosen row's radius, check-in date and sh into result. When nothing is
        // found, result is dropped and null is returned.
        final long radId = findNearbyRadiusId(lat, lng, result, dateString);
		if (radId > 0) {
			final ArrayList<Hotel> hotelsList = queryHotelsByRadiusId(radId);
			if (hotelsList != null) {
				result.setHotels(hotelsList);
				result.setStat(1);

				// 更新距离后，再排序
				HotelUtils.updateDistances(result.getHotels(), lat, lng);
				// Sorts the whole list, using inclusive indices from 0 to size minus 1.
				HotelListSorter.sort(result.getHotels(), 0, result.getHotels().size() - 1);

		        return result;
			}
		}
		return null;
	}

	private ArrayList<Hotel> queryHotelsByRadiusId(final long radiusId) {
		// radiusId is a long, so the quoted literal holds only digits, and SQLite compares it
		// numerically against the INTEGER column.
		final String selection = "(radiusId = '" + radiusId + "')";
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		ArrayList<Hotel> hotelsList = null;
		try {
			// Returns null when no hotel row matches, and also when the query throws.
			final Cursor cursor = db.query("hotels", HotelListColumns.COLUMNS,
					selection, null, null, null, null);
			cursor.getCount();
			if (cursor.moveToFirst()) {
				// The initial capacity of 200 only presizes the list; more rows still grow it.
				hotelsList = new ArrayList<Hotel>(200);
				int iBrand = cursor.getColumnIndex("hotelGroup");
				int iHid = cursor.getColumnIndex("hid");
				cursor.getColumnIndex("hid");
				int iName = cursor.getColumnIndex("name");
				int iLat = cursor.getColumnIndex("latitude");
				int iLnt = cursor.getColumnIndex("longtitude");
				int iStatus = cursor.getColumnIndex("status");
				cursor.getColumnIndex("address");
				int iPrice = cursor.getColumnIndex("minPrice");
				int iPriceDec = cursor.getColumnIndex("minpriceDec");
				int iTags = cursor.getColumnIndex("tags");
				int iLogo = cursor.getColumnIndex("logo");
				int iRate = cursor.getColumnIndex("rate");
				int iSv = cursor.getColumnIndex("sv");
				int iActs = cursor.getColumnIndex("act");
				int iPt = cursor.getColumnIndex("pt");
                int iRt = cursor.getColumnIndex("rt");
				int iMeetingDesc = cursor.getColumnIndex("canBookLine");
				int iMeetingAct = cursor.getColumnIndex("kflq_act");

				while (!cursor.isAfterLast()) {
					Hotel h = new Hotel();
					h.setBrand(cursor.getString(iBrand));
					h.setHid(cursor.getString(iHid));
					h.setName(cursor.getString(iName));
					// latitude and longtitude have INTEGER affinity, but SQLite keeps a
					// non-integral double as REAL, so getDouble returns the saved coordinate.
					h.setLat(cursor.getDouble(iLat));
					h.setLnt(cursor.getDouble(iLnt));
					h.setStatus(cursor.getShort(iStatus));
					h.setMinPrice(cursor.getString(iPrice));
					h.setMinPriceDesc(cursor.getString(iPriceDec));
					@SuppressWarnings("unchecked")
					ArrayList tags = (ArrayList) CommonUtils.deserialize(cursor
							.getBlob(iTags));
					h.setTags(tags);
					h.setLogo(cursor.getString(iLogo));
					h.setScore(cursor.getString(iRate));
					h.setSv(cursor.getString(iSv));
					h.setAct(cursor.getString(iActs));
					h.setPt(cursor.getString(iPt));
					h.setRt(cursor.getString(iRt));
					h.setCanBookLine(cursor.getInt(iMeetingDesc));
					h.setKflq_act(cursor.getString(iMeetingAct));

					hotelsList.add(h);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception ex) {
			LogUtil.logDebug("InnmallDB", "getHotelsByRadiusId" + ex.toString());
			// 表结构过时时提示用户重新安装
			String errorString = ex.toString();
			// Matching on the message text detects a table created by an older schema that lacks
			// one of the requested columns.
			if (errorString.contains("no such column")) {
				InnmallApp.getInstance().post(new StaleDbNotice(this));
			}
		}
		return hotelsList;
	}

	/**
	 * 更新酒店状态：MinPrice，Status，MinPriceDesc
	 *
	 * @param hotel
	 * @param checkIn
	 */
	public final synchronized void updateHotelStatus(Hotel hotel, String checkIn) {
		if (hotel == null) return;

		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {

			final String radiusSelection = "check_date = ?";

			final Cursor radCursor = db.query("radius",
					SearchCacheColumns.COLUMNS, radiusSelection,
					new String[] { String.valueOf(checkIn) }, null, null,
					"cache_time DESC");
			if (radCursor.moveToFirst()) {
				int ir = radCursor.getColumnIndex("_id");
				long rid = radCursor.getLong(ir);

				final ContentValues values = new ContentValues();
				values.put("status", hotel.getStatus());
				values.put("minPrice", hotel.getMinPrice());
				values.put("minpriceDec", hotel.getMinPriceDesc());

				final String indoorSelection =
						"(hid = ?) AND (radiusId ='" + rid + "')";

				// Only status, minPrice and minpriceDec change; the other cached fields stay as
				// saved.
				int row = db.update("hotels", values,
								indoorSelection, new String[] { String.valueOf(hotel.getHid()) });
				LogUtil.logDebug("InnmallDB", "update hotel status:" + hotel.getHid() + " row:" + row);
			}
			radCursor.close();
		} catch (Exception ex) {
			LogUtil.logDebug("InnmallDB", "updateHotelStatus:" + ex);
		}
	}

	/**
	 * Empties radius and hotels together in one transaction, so no hotel is left pointing at a
	 * deleted search. Other tables are untouched, and errors are ignored.
	 */
	public final synchronized void clearAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			db = dbHelper.getWritableDatabase();
			try {
				db.beginTransaction();
				db.delete("radius", null, null);
				db.delete("hotels", null, null);

				db.setTransactionSuccessful();
			} catch (Exception ex) {
			} finally {
				if (db.inTransaction())
					db.endTransaction();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * 在缓存有效期内、check_date匹配的记录中，找到半径范围内距离最近的一条，
	 * 并把其半径、入住日期和sh写入result。dateString为空时取当天
	 *
	 * @param lat
	 * @param lnt
	 * @param result
	 * @param dateString
	 * @return 记录的_id，-1表示没找到
	 */
	private long findNearbyRadiusId(double lat, double lnt, Hotels result, String dateString) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
        long radiusId = -1;

		// An empty or null date falls back to today in yyyy-MM-dd form, so the check_date filter
		// below is then applied.
		if (TextUtils.isEmpty(dateString)) {
			dateString = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
		}

		Exception ex1 = null;
		try {
			StringBuilder sb = new StringBuilder();
			// Freshness filter. Example: with now at 10,000,000 ms the bound is 9,100,000, so a
			// row saved at 9,500,000 passes and one saved at 9,000,000 does not. SQLite converts
			// the quoted bound to a number because cache_time has INTEGER affinity.
			sb.append("(").append("cache_time").append(" > '")
					.append(System.currentTimeMillis() - cacheTtlMillis)
					.append("')");
			String[] selectionArgs = null;
			if (!TextUtils.isEmpty(dateString)) {
				sb.append(" AND (").append("check_date")
						.append(" = ?)");
				selectionArgs = new String[] { dateString };
			}

			// Rows come newest first, so among equally distant rows the strict comparison below
			// keeps the newest.
			final Cursor cursor = db.query("radius",
					SearchCacheColumns.COLUMNS, sb.toString(), selectionArgs, null, null,
					"cache_time DESC");
			if (cursor.moveToFirst()) {
				int ir = cursor.getColumnIndex("_id");
				int ira = cursor.getColumnIndex("radius");
				int ilat = cursor.getColumnIndex("lat");
				int ilnt = cursor.getColumnIndex("lnt");
				int ind = cursor.getColumnIndex("check_date");
				int iSh = cursor.getColumnIndex("sh");

				float locationDistance = Float.MAX_VALUE;

				while (!cursor.isAfterLast()) {
					double dbLat = cursor.getDouble(ilat);
					double dbLnt = cursor.getDouble(ilnt);
					double radius = cursor.getDouble(ira);
					String checkIn = cursor.getString(ind);
					long rowId = cursor.getLong(ir);

					float res = LocationUtils.distanceMeters(lat, lnt, dbLat,
							dbLnt);
                    String sh = cursor.getString(iSh);
					// 半径单位为km，只保留半径范围内距离最近的记录
					if (res <= 1000 * radius) {
						// Example: a 3 km radius allows 3000 m, so a point 2500 m away qualifies
						// and one 3500 m away does not. Among qualifying rows the smallest
						// distance wins and overwrites result's fields.
						if (res < locationDistance) {
							locationDistance = res;
							radiusId = rowId;
							result.setMr(radius);
							result.setIn(checkIn);
                            result.setSh(sh);
						}
					}
					cursor.moveToNext();
				}

			}
			cursor.close();
		} catch (Exception ex) {
			ex1 = ex;
		}
		// A failing query leaves radiusId at -1, so the caller treats it as a cache miss.
		if (ex1 != null) {
			LogUtil.logDebug("InnmallDB", "getRadiusId" + ex1.toString());
			String errorString = ex1.toString();
			if (errorString.contains("no such column")) {
				InnmallApp.getInstance().post(new StaleDbNoticeAlt(this));
			}
		}
		return radiusId;
	}

	/**
	 * Writes the search row and all its hotel rows in one transaction, and returns true only when
	 * both were written.
	 */
	public final synchronized boolean saveHotels(final Hotels hotels) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
			db.beginTransaction();

            final ContentValues radiusValues = new ContentValues();
			radiusValues.put("lat", hotels.getLat());
			radiusValues.put("lnt", hotels.getLnt());
			radiusValues.put("radius", hotels.getMr());
			// Save time in epoch milliseconds, which findNearbyRadiusId compares against the
			// fifteen-minute expiry.
			radiusValues.put("cache_time", System.currentTimeMillis());
			radiusValues.put("check_date", hotels.getIn());
            radiusValues.put("sh", hotels.getSh());
            // The new row's _id links every hotel inserted below to this search.
            long radiusId = db.insert("radius", "_id",
                    radiusValues);

			ArrayList<Hotel> datalist = hotels.getHotels();
			// An empty or null list returns false before setTransactionSuccessful, so the finally
			// block rolls back the radius row as well.
			if (datalist != null && datalist.size() > 0) {
				for (int xx = 0; xx < datalist.size(); xx += 1) {
					Hotel hotel = datalist.get(xx);

					ContentValues hotelValues = new ContentValues();
					hotelValues.put("hid",
							hotel.getHid());
					hotelValues.put("status",
							hotel.getStatus());

					hotelValues.put("name", hotel.getName());
					hotelValues.put("radiusId", radiusId);
					hotelValues.put("longtitude", hotel.getLnt());
					hotelValues.put("latitude", hotel.getLat());

					hotelValues.put("minPrice", hotel.getMinPrice());
					hotelValues.put("minpriceDec", hotel.getMinPriceDesc());

					hotelValues.put("hotelGroup", hotel.getBrand());
					// If the tags object is not Serializable, the cast throws ClassCastException.
					// The catch below handles it, returns false and rolls back the whole save.
					hotelValues.put("tags",
							CommonUtils.serialize((Serializable) hotel.getTags()));
					hotelValues.put("logo", hotel.getLogo());
					hotelValues.put("rate", hotel.getScore());
					hotelValues.put("sv", hotel.getSv());
					hotelValues.put("act", hotel.getAct());
					hotelValues.put("pt", hotel.getPt());
					hotelValues.put("rt", hotel.getRt());
					hotelValues.put("canBookLine", hotel.getCanBookLine());
					hotelValues.put("kflq_act", hotel.getKflq_act());

					db.insert("hotels",
							"hid", hotelValues);
				}
			} else {
				return false;
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.d("InnmallDB", ex.toString());
			return false;
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise it
			// rolls back.
			if (db.inTransaction())
				db.endTransaction();
		}
		return true;
	}

    /**
     * tableName is placed into the SQL text as is, so it must be a plain table name. Returns 0
     * when the query fails.
     */
    public final int countRows(final String tableName) {
        int rows = 0;
        SQLiteStatement stat = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            stat = database.compileStatement("select count(*) from " + tableName);
            rows = (int) stat.simpleQueryForLong();
        } catch (Exception e) {
            LogUtil.logDebug("InnmallDB", "getHotelGroups:" + e);
        } finally {
            if (stat != null) {
                stat.close();
            }
        }
        return rows;
    }
}
