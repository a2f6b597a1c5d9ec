/*
 * Runnable posted by hideInfoWindowLater that closes one marker's info window when it runs, does
 * nothing if the window is already hidden, and drops any exception.
 */
package com.selvavik.hotel.map;

import com.amap.api.maps.model.Marker;

final class InfoWindowHideTask implements Runnable
{

    HotelMarkerManager outerManager;
    Marker marker;

    InfoWindowHideTask(HotelMarkerManager markerManager, Marker mkr)
    {
        this.outerManager = markerManager;
        this.marker = mkr;
    }
    
    /**
     * 关闭显示的气泡
     */
    @Override
    public void run()
    {

        try
        {
            if (this.marker != null && this.marker.isInfoWindowShown())
            {
                this.marker.hideInfoWindow();
            }
        }
        catch (Exception ex)
        {
        }
    }

}
