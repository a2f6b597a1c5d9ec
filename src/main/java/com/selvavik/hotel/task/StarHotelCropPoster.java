package com.selvavik.hotel.task;

import com.selvavik.hotel.data2.HotelCropHolder;
import com.selvavik.hotel.model.StarHotelCropList;

import de.greenrobot.event.EventBus;

public final class StarHotelCropPoster {

	/**
	 * A null list is dropped; otherwise it goes to EventBus.getDefault().d inside a HotelCropHolder.
	 */
	static void postCropList(final StarHotelCropList cropList) {
		if(cropList != null) {
			final HotelCropHolder holder = new HotelCropHolder();
			holder.cropList = cropList;
			EventBus.getDefault().post(holder);
		}
	}
}
