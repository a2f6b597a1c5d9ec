package com.selvavik.hotel.view;

import android.view.View;

/**
 * Back button; closes the activity.
 */
final class BackClickListener
  implements View.OnClickListener
{
  final HighStarLevelProActivity activity;

  /** An older screen, closed through its own finish; null for the newer one. */
  HuoliActivity screen;

  BackClickListener(HighStarLevelProActivity activity)
  {
    this.activity = activity;
  }

  BackClickListener(HuoliActivity screen)
  {
    this.activity = null;
    this.screen = screen;
  }

  public final void onClick(View view)
  {
    if (this.screen != null)
      this.screen.finishActivity();
    else
      this.activity.closeActivity();
  }
}
