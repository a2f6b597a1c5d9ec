/*
 * Caches one funnel row's title and check views so FunnelItemAdapter.getView can find them again
 * from the view tag.
 */
package com.selvavik.hotel.view;

import android.widget.TextView;

import com.selvavik.hotel.app.photo.view.CheckableFrameLayout;

final class FunnelItemHolder
{
  CheckableFrameLayout checkView;
  TextView titleView;
  final FunnelItemAdapter adapter;

  FunnelItemHolder(FunnelItemAdapter adapter)
  {
    this.adapter = adapter;
  }
}
