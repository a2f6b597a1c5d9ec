/*
 * Dialog button handler that continues booking after the agreement-price notice. It starts the
 * order task for the stored room and booking through HotelOrderFlow, then dismisses the dialog.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;

import com.selvavik.hotel.protocol.model.HotelDetailResult;
import com.selvavik.hotel.widget.ButtonClickListener;

final class ConfirmBookingClickListener extends ButtonClickListener {
  final HotelOrderFlow orderFlow;
  
  final HotelDetailResult.Room room;
  
  final HotelDetailResult.RoomBooking booking;
  
  ConfirmBookingClickListener(HotelOrderFlow flow, HotelDetailResult.Room room, HotelDetailResult.RoomBooking booking) {
    this.orderFlow = flow;
    this.room = room;
    this.booking = booking;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.orderFlow.startBookingTask(this.room, this.booking);
    dialog.dismiss();
  }
}
