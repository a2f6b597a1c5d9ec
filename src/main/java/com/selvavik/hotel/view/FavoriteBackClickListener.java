/*
 * Back handler for FavoriteActivity: any click on the attached view closes the activity through
 * closeActivity.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class FavoriteBackClickListener
  implements View.OnClickListener
{
  final FavoriteActivity activity;

  FavoriteBackClickListener(FavoriteActivity favoriteActivity)
  {
    this.activity = favoriteActivity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.closeActivity();
  }
}
