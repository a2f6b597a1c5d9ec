/*
 * Receives the theme switches and category item loads that the funnel panel requests.
 */
package com.selvavik.hotel.view;

public abstract interface FunnelPanelCallback
{
  public abstract void applyTheme(int theme);

  public abstract void loadItems(Object items, int position);
}
