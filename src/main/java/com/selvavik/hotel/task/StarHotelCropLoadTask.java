/*
 * Posts the cached crop list for cropKey first, then fetches a fresh one. When the fresh list has
 * stat 1, it saves its binding and canbinding lists and posts it too, so one run can post two
 * HotelCropHolder events.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.StarHotelDbUtils;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class StarHotelCropLoadTask extends AsyncDialogTask {

	String cropKey;

	public StarHotelCropLoadTask(final Context context, final String cropKey) {
		super(context, false);
		this.cropKey = cropKey;
	}

	@Override
	protected final Object requestData() {
		// A null cache lookup posts nothing.
		StarHotelCropPoster.postCropList(StarHotelDbUtils.findByBrandType(cropKey));
		final StarHotelCropList result = ProtocolApi.getStarHotelCorpList(cropKey);
		if(result != null && result.getStat() == 1) {
			StarHotelDbUtils.saveBinded(cropKey, result.binding);
			StarHotelDbUtils.saveUnbind(cropKey, result.canbinding);
			StarHotelCropPoster.postCropList(result);
		}
		return result;
	}
}
