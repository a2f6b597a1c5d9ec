/*
 * EventBus payload from postHotelEvent; a null hotelInfo with a message or exception reports that
 * nothing was loaded.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.protocol.model.HotelDetailResult.HotelInfo;

public final class HotelInfoEvent {

	public HotelInfo hotelInfo;
	public String hid;
	public String message;
	public Exception exception;

}
