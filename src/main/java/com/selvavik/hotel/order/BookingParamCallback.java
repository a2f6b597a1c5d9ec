/*
 * Takes the parameters returned by order validation and starts booking with one booking type. The
 * type is the first one the server offered, or, when it offered none, a type built from the room's
 * own booking entry. Every path calls HotelOrderFlow.startBookingByType with the same flow, room,
 * parameters and progress dialog.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.model.ActionParam;
import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.CustomProgressDialog;

import java.util.ArrayList;

/**
 * 参数选择回调
 * */
final class BookingParamCallback implements ParamSelectListener {
	final HotelOrderFlow orderFlow;
	final HotelDetailResult.Room room;
	final HotelDetailResult.RoomBooking booking;

	BookingParamCallback(HotelOrderFlow orderFlow, HotelDetailResult.Room room, HotelDetailResult.RoomBooking booking) {
		this.orderFlow = orderFlow;
		this.room = room;
		this.booking = booking;
	}

	@Override
	public void onParamSelected(ActionParam param, CustomProgressDialog dialog) {
		ArrayList<ActionParam.BookingType> bookings = param.getBookings();
		// With two or more offered types the first is taken, just as when exactly one is offered.
		if (CommonUtils.sizeOf(bookings) > 1) {
			HotelOrderFlow.startBookingByType(orderFlow, room, param, bookings.get(0), dialog);
		} else if (CommonUtils.sizeOf(bookings) == 1) {
			HotelOrderFlow.startBookingByType(orderFlow, room, param, bookings.get(0), dialog);
		} else {
			// No type was offered, so the room booking's own type goes into a new BookingType.
			// This keeps the item non-null, so startBookingByType does not show its error toast.
			ActionParam.BookingType noLoginBooking = new ActionParam.BookingType();
			noLoginBooking.bookingType = booking.getBookingType();
			HotelOrderFlow.startBookingByType(orderFlow, room, param, noLoginBooking, dialog);
		}

	}
}
