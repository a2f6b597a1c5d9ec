/*
 * EventBus payload posted by HotelDetailLoadTask.postGrabEvent; type is always 2 there and hid
 * names the hotel.
 */
package com.selvavik.hotel.task;

public final class ErrorEvent {

	public int type;
	
	public String hid;

}
