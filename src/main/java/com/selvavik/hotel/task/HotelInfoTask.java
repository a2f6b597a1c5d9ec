/*
 * Sends an add-favorite request for the hotel's hid and returns ProtocolApi's reply as the result;
 * hotel must be non-null when the task runs.
 */
package com.selvavik.hotel.task;

import android.content.Context;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.protocol.ProtocolApi;

public final class HotelInfoTask extends AsyncDialogTask {
	
	Hotel hotel;
	
	public HotelInfoTask(Context context, String message, Hotel hotel) {
		super(context, message);
		this.hotel = hotel;
	}

	@Override
	protected final Object requestData() {
		return ProtocolApi.addFavorite(hotel.getHid());
	}
}
