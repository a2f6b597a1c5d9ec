/*
 * Handles a tap on a favorite row's delete button by opening FavoriteActivity's cancel dialog for
 * the hotel that row was bound to.
 */
package com.selvavik.hotel.view;

import android.view.View;

import com.selvavik.hotel.model.Hotel;

final class DeleteClickListener
  implements View.OnClickListener
{
  final FavoriteActivity activity;
  Hotel hotel;

  public DeleteClickListener(FavoriteActivity activity, Hotel hotel)
  {
    this.activity = activity;
    this.hotel = hotel;
  }

  public final void onClick(View view)
  {
    FavoriteActivity.showCancelDialog(this.activity, this.hotel);
  }
}
