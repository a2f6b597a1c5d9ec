package com.selvavik.hotel.task;

import com.selvavik.hotel.data2.HotelCropHolder;
import com.selvavik.hotel.model.StarHotelCropList;

import de.greenrobot.event.c;

public final class StarHotelCropPoster {

	/**
	 * A null list is dropped; otherwise it goes to c.a().d inside a HotelCropHolder.
	 */
	static void postCropList(final StarHotelCropList cropList) {
		if(cropList != null) {
			final HotelCropHolder holder = new HotelCropHolder();
			holder.cropList = cropList;
			c.a().d(holder);
		}
	}
}
