/*
 * Caches a hotel's room group per hotel id. The room status change time and the check-in and
 * check-out strings also sit in plain columns. toContentValues serializes the whole RoomGroup into
 * ROOMS and copies those fields beside it. fromCursor deserializes ROOMS and then overwrites the
 * three fields from their columns, so the returned object reports the plain-column values.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.HotelDetailResult.RoomGroup;
import com.selvavik.hotel.utility.CommonUtils;

public final class RoomGroupTable implements BaseColumns{
	
	public static String[] projection = {  
		_ID,
		RoomsColumns.HID,
		RoomsColumns.ROOMS,
		RoomsColumns.ROOMSTIME,
		RoomsColumns.CHECKIN,
		RoomsColumns.CHECKOUT};
	
	public interface RoomsColumns{
		public static final String HID = "hid";
		public static final String ROOMS = "rooms";
		public static final String ROOMSTIME = "rooms_time";
		public static final String CHECKIN = "checkin";
		public static final String CHECKOUT = "checkout";
	}
	
	
	public static ContentValues toContentValues(String hid,RoomGroup rooms){
		ContentValues values = new ContentValues();
		// Without a room status change time nothing is stored: empty values come back, just as for
		// a null group.
		if(rooms == null || TextUtils.isEmpty(rooms.getRoomStatusChangeTime())){
			return values;
		}
		values.put(RoomsColumns.ROOMS, CommonUtils.serialize(rooms));
		values.put(RoomsColumns.ROOMSTIME, rooms.getRoomStatusChangeTime());
		values.put(RoomsColumns.CHECKIN, rooms.getCheckIn());
		values.put(RoomsColumns.CHECKOUT, rooms.getCheckOut());
		values.put(RoomsColumns.HID, hid);
		return values;
	}
	
	public static RoomGroup fromCursor(Cursor c){
		RoomGroup roomGroup = null;
		if(c != null){
			// Needs the cursor on a row already; a null cursor, or a blob that deserializes to
			// null, makes the method return null.
			byte[] roomsBlob = c.getBlob(c.getColumnIndex(RoomsColumns.ROOMS));
			roomGroup = (RoomGroup) CommonUtils.deserialize(roomsBlob);
			if(roomGroup != null){
				// These three setters run after deserialization, so the column values win over
				// whatever the serialized object held.
				roomGroup.setRoomStatusChangeTime(c.getString(c.getColumnIndex(RoomsColumns.ROOMSTIME)));
				roomGroup.setCheckIn(c.getString(c.getColumnIndex(RoomsColumns.CHECKIN)));
				roomGroup.setCheckOut(c.getString(c.getColumnIndex(RoomsColumns.CHECKOUT)));
			}
		}
		return roomGroup;
	}	

}
