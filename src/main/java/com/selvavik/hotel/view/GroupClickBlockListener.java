/*
 * Returns true for every group click, which tells ExpandableListView the click is handled, so its
 * default expand or collapse never runs.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlockListener
  implements ExpandableListView.OnGroupClickListener
{
  final HighStarLevelProActivity activity;

  GroupClickBlockListener(HighStarLevelProActivity activity)
  {
    this.activity = activity;
  }

  public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    return true;
  }
}
