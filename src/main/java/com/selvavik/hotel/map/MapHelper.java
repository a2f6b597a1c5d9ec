package com.selvavik.hotel.map;

import android.content.Context;

import com.selvavik.hotel.data.BrandDataUtil;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.protocol.model.HotelDetailResult;

/**
 * Whether the map can show a hotel: its stored details hold a valid position.
 */
public final class MapHelper {

	private MapHelper() {
	}

	public static boolean isInMapRange(Context context, String hotelCode) {
		HotelDetailResult.HotelInfo info = BrandDataUtil.getHotelInfo(hotelCode);
		return info != null && !LocationUtils.isInvalid(new InnLocation(info.getLat(), info.getLnt()));
	}
}
