package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;

/**
 * Forwards each location update to FunnelActivity.loadFunnelForLocation for the owning activity.
 */
final class FunnelLocationListener
  implements LocationListener
{
  final FunnelActivity activity;

  FunnelLocationListener(FunnelActivity activity)
  {
    this.activity = activity;
  }

  public final void onLocationReceived(InnLocation location)
  {
    this.activity.loadFunnelForLocation(location);
  }
}
