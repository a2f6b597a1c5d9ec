package com.selvavik.hotel.view;

/**
 * Hides the side-index overlay text by setting it GONE (8).
 */
final class HideLetterRunnable
  implements Runnable
{
  final CityListActivity activity;

  private HideLetterRunnable(CityListActivity cityListActivity)
  {
    this.activity = cityListActivity;
  }

  HideLetterRunnable(CityListActivity cityListActivity, byte unused)
  {
    this(cityListActivity);
  }

  @Override
  public final void run()
  {
    this.activity.overlayText.setVisibility(8);
  }
}
