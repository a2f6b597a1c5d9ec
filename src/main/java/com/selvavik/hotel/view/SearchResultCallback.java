/*
 * Task listener that calls loadCityHotels when the result is a Hotels object with stat 1. Any
 * other result, including null, sends the task's exception to ExceptionHandler.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.http.exception.ExceptionHandler;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

final class SearchResultCallback implements TaskResultListener {
	
	final HotelSearchActivity activity;
	
	SearchResultCallback(HotelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskComplete(Object data, AsyncDialogTask task,
			Exception ex) {
		Hotels hotels = (Hotels)data;
		if(hotels == null || hotels.getStat()!=1) {
			ExceptionHandler.handleException(this.activity, ex, false);
		} else {
			this.activity.loadCityHotels();
		}
	}

}
