/*
 * Holds one favorites group header's title view, kept in the header's tag for reuse.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

final class GroupViewHolder
{
  final FavoriteActivity activity;
  TextView titleView;

  GroupViewHolder(FavoriteActivity activity)
  {
    this.activity = activity;
  }
}
