/*
 * Touches only overlayText of the given activity, so it has to run on the UI thread.
 */
package com.selvavik.hotel.view;

import android.view.View;

/**
 * Hides the side-index overlay text by setting it GONE.
 */
final class HideLetterRunnable
  implements Runnable
{
  final CityListActivity activity;

  private HideLetterRunnable(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  /**
   * The byte argument is unused; this constructor only exposes the private one.
   */
  HideLetterRunnable(CityListActivity cityListActivity, byte unused)
  {
    this(cityListActivity);
  }

  @Override
  public final void run()
  {
    this.activity.overlayText.setVisibility(View.GONE);
  }
}
