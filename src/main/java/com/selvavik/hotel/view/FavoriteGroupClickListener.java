/*
 * Consumes every group click on the favourites list by returning true. Taps on group headers
 * therefore never collapse or expand the groups.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

final class FavoriteGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  final FavoriteActivity activity;

  FavoriteGroupClickListener(FavoriteActivity favoriteActivity)
  {
    this.activity = favoriteActivity;
  }

  @Override
  public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    return true;
  }
}
