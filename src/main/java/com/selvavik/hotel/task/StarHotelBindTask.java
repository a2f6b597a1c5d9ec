/*
 * Sends the bind list built from cropList to the server for cropKey. When the reply has stat 1, it
 * posts that reply and stores the binding, canbinding and binding_max values.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.data.StarHotelDbUtils;
import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class StarHotelBindTask extends AsyncDialogTask {

	String cropKey;
	StarHotelCropList cropList;

	public StarHotelBindTask(final Context context, final String cropKey, final StarHotelCropList cropList) {
		super(context);
		this.cropKey = cropKey;
		this.cropList = cropList;
	}

	@Override
	protected final Object requestData() {
		final StarHotelCropList result = ProtocolApi.updateStarHotelCorpList(cropKey, cropList.createBindJarray());
		if(result != null && result.getStat() == 1) {
			StarHotelCropPoster.postCropList(result);
			// These saves are keyed by cropList.brand_type and take their values from the
			// submitted cropList, not from the server reply.
			StarHotelDbUtils.saveBinded(cropList.brand_type, cropList.binding);
			StarHotelDbUtils.saveUnbind(cropList.brand_type, cropList.canbinding);
			StarHotelDbUtils.saveBindingMax(cropList.brand_type, cropList.binding_max);
		}
		return result;
	}
}
