package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlockListener
  implements ExpandableListView.OnGroupClickListener
{
  final HighStarLevelProActivity activity;

  GroupClickBlockListener(HighStarLevelProActivity paramHighStarLevelProActivity)
  {
    this.activity = paramHighStarLevelProActivity;
  }

  /**
   * Returning true consumes the click, so tapping a group header never expands or collapses it.
   */
  public final boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong)
  {
    return true;
  }
}
