/*
 * Opens the detail screen for a favorite hotel as a one-night stay, with check-in today in
 * yyyy-MM-dd form, check-out the next day, and an empty final argument.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateTimeUtil;

final class HotelClickListener
  implements View.OnClickListener
{
  final FavoriteActivity activity;
  Hotel hotel;

  public HotelClickListener(FavoriteActivity activity, Hotel hotel)
  {
    this.activity = activity;
    this.hotel = hotel;
  }

  public final void onClick(View view)
  {
    String checkIn = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
    String checkOut = DateTimeUtil.getNextDay(checkIn);
    HotelDetailWrapActivity.startInMode(this.activity, this.hotel, checkIn, checkOut, "");
  }
}
