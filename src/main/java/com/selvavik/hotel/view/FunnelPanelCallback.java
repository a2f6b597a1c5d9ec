package com.selvavik.hotel.view;

/**
 * applyTheme receives 1 or 2; loadItems receives a type-to-items map and the selected position.
 */
public abstract interface FunnelPanelCallback
{
  public abstract void applyTheme(int paramInt);

  public abstract void loadItems(Object paramObject, int paramInt);
}
