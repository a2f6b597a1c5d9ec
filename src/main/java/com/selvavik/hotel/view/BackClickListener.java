package com.selvavik.hotel.view;

import android.view.View;

/**
 * Back button; closes the activity.
 */
final class BackClickListener
  implements View.OnClickListener
{
  final HighStarLevelProActivity activity;

  BackClickListener(HighStarLevelProActivity paramHighStarLevelProActivity)
  {
    this.activity = paramHighStarLevelProActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.closeActivity();
  }
}
