/*
 * Caches hotel detail info per hotel id. toContentValues serializes the whole HotelInfo into one
 * column and copies its detail change time and the hid into columns of their own. fromCursor
 * deserializes that column and restores the change time from its separate column.
 */
package com.selvavik.hotel.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelInfo;
import com.selvavik.hotel.utility.CommonUtils;

public final class HotelInfoTable implements BaseColumns {
	
	public static String[] projection = {  
		_ID,
		HotelInfoColumns.HID,
		HotelInfoColumns.HOTELINFO,
		HotelInfoColumns.INFOTIME};

	public interface HotelInfoColumns{
		public static final String HID = "hid";
		public static final String HOTELINFO = "hotelinfo";
		public static final String INFOTIME = "infotime";
	}
	
	public static ContentValues toContentValues(String hid,HotelInfo hotelinfo){
		ContentValues values = new ContentValues();
		// Info that is null or has no detail change time gives empty values, so a row built here
		// always carries the INFOTIME that fromCursor copies back.
		if(hotelinfo == null || TextUtils.isEmpty(hotelinfo.getDetailChangeTime()))	{
			return values;
		}
		values.put(HotelInfoColumns.HOTELINFO, CommonUtils.serialize(hotelinfo));
		values.put(HotelInfoColumns.INFOTIME, hotelinfo.getDetailChangeTime());
		values.put(HotelInfoColumns.HID, hid);
		return values;
	}
	
	public static HotelInfo fromCursor(Cursor c){
		HotelInfo hotelinfo = null;
		if(c != null){
			// Returns null for a null cursor or when deserialization yields null; otherwise the
			// INFOTIME column overwrites the change time held inside the blob. The cursor must
			// already be on a row.
			byte[] infoBlob = c.getBlob(c.getColumnIndex(HotelInfoColumns.HOTELINFO));
			hotelinfo = (HotelInfo)CommonUtils.deserialize(infoBlob);
			if(hotelinfo != null){
				hotelinfo.setDetailChangeTime((c.getString(c.getColumnIndex(HotelInfoColumns.INFOTIME))));
			}
		}	
		return hotelinfo;
	}
	
}
