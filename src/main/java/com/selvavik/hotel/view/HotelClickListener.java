package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.utility.DateTimeUtil;

final class HotelClickListener
  implements View.OnClickListener
{
  final FavoriteActivity activity;
  Hotel hotel;

  public HotelClickListener(FavoriteActivity paramFavoriteActivity, Hotel paramHotel)
  {
    this.activity = paramFavoriteActivity;
    this.hotel = paramHotel;
  }

  /**
   * Opens hotel details for check-in today and check-out the following day, both formatted
   * yyyy-MM-dd.
   */
  public final void onClick(View paramView)
  {
    String str1 = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
    String str2 = DateTimeUtil.getNextDay(str1);
    HotelDetailWrapActivity.startInMode(this.activity, this.hotel, str1, str2, "");
  }
}
