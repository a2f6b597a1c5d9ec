package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelInfo;
import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;

/**
 * 酒店详情 (hoteldetails) 和房态 (hotelrooms) 的本地缓存. 酒店按 hid 保存, 房态按 hid + 入住/离店日期保存;
 * 集团 (品牌) 用 hid 的前缀表示.
 */
public final class BrandDataUtil {

	private static SQLiteDatabase db() {
		return HotelCacheDb.getInstance(InnmallApp.getInstance()).dbHelper.getWritableDatabase();
	}

	public static synchronized HotelInfo getHotelInfo(String hid) {
		Cursor c = db().query("hoteldetails", HotelInfoTable.projection, "hid = ?", new String[] { hid }, null, null, null);
		try {
			return c.moveToFirst() ? HotelInfoTable.fromCursor(c) : null;
		} finally {
			c.close();
		}
	}

	public static synchronized void saveHotelInfo(String hid, HotelInfo hotelInfo) {
		ContentValues values = HotelInfoTable.toContentValues(hid, hotelInfo);
		if (values.size() > 0) {
			db().replace("hoteldetails", null, values);
		}
	}

	public static synchronized void updateHotelInfo(String hid, HotelInfo hotelInfo) {
		ContentValues values = HotelInfoTable.toContentValues(hid, hotelInfo);
		if (values.size() > 0) {
			db().update("hoteldetails", values, "hid = ?", new String[] { hid });
		}
	}

	public static synchronized RoomGroup getRoomGroup(String hid, String checkIn, String checkOut) {
		Cursor c = db().query("hotelrooms", RoomGroupTable.projection, "hid = ? and checkin = ? and checkout = ?",
				new String[] { hid, checkIn, checkOut }, null, null, "_id desc");
		try {
			return c.moveToFirst() ? RoomGroupTable.fromCursor(c) : null;
		} finally {
			c.close();
		}
	}

	public static synchronized void saveRoomGroup(String hid, String checkIn, String checkOut, RoomGroup rooms) {
		if (rooms == null) {
			return;
		}
		rooms.setCheckIn(checkIn);
		rooms.setCheckOut(checkOut);
		saveRoomGroup(hid, rooms);
	}

	public static synchronized void saveRoomGroup(String hid, RoomGroup rooms) {
		ContentValues values = RoomGroupTable.toContentValues(hid, rooms);
		if (values.size() > 0) {
			// 同一酒店同一日期只保留最新的一条; 没有日期的房态按 "is null" 匹配
			String in = rooms.getCheckIn();
			String out = rooms.getCheckOut();
			String where = "hid = ?" + (in == null ? " and checkin is null" : " and checkin = ?")
					+ (out == null ? " and checkout is null" : " and checkout = ?");
			ArrayList<String> args = new ArrayList<String>(3);
			args.add(hid);
			if (in != null) {
				args.add(in);
			}
			if (out != null) {
				args.add(out);
			}
			db().delete("hotelrooms", where, args.toArray(new String[args.size()]));
			db().insert("hotelrooms", null, values);
		}
	}

	/** 收藏状态改变后, 缓存中的酒店详情也跟着改 */
	public static synchronized void setFavorite(String hid, boolean favorite) {
		HotelInfo info = getHotelInfo(hid);
		if (info != null) {
			info.setIsFavorite(favorite ? 1 : 0);
			updateHotelInfo(hid, info);
		}
	}

	public static void updateFavorite(String hid, boolean favorite) {
		setFavorite(hid, favorite);
	}

	/** 删除一个集团下所有酒店的缓存详情和房态 */
	public static synchronized void clear(String groupId) {
		if (groupId == null) {
			return;
		}
		db().delete("hoteldetails", "hid like ?", new String[] { groupId + "%" });
		db().delete("hotelrooms", "hid like ?", new String[] { groupId + "%" });
	}

	/** 一个集团的房态失效 (会员价变了), 下次重新完整获取 */
	public static synchronized void invalidate(String groupId) {
		if (groupId == null) {
			return;
		}
		db().delete("hotelrooms", "hid like ?", new String[] { groupId + "%" });
	}

	/** 解绑会员卡后, 该品牌的房态不再有效 */
	public static void removeBrand(String brandType) {
		invalidate(brandType);
	}

	public static synchronized void clearCache() {
		db().delete("hotelrooms", null, null);
	}

	public static synchronized void clearData() {
		db().delete("hoteldetails", null, null);
	}

	/** 登录后: 以前会话的房态 (价格按会员身份) 不再可用 */
	public static void load() {
		clearCache();
	}

	/** 登录后: 缓存详情里的收藏状态属于以前的用户 */
	public static void sync() {
		clearData();
	}
}
