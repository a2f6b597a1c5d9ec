/*
 * Handles a tap on a row of the cluster list inside a hotel marker's info window. It looks up that
 * row's hotel in the adapter, passes it to the manager's selection listener, then closes the
 * marker's info window, catching and dropping any exception.
 */
package com.selvavik.hotel.map;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.Marker;
import com.selvavik.hotel.model.Hotel;

final class ClusterItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    HotelMarkerManager outerManager;
    ClusterListAdapter adapter;
    Marker marker;

    ClusterItemClickListener(HotelMarkerManager markerManager, ClusterListAdapter adp, Marker mkr)
    {
        this.outerManager = markerManager;
        this.adapter = adp;
        this.marker = mkr;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try
        {
            Object object = this.adapter.getItem(position);
            if (outerManager.listener != null && object != null)
            {
                outerManager.listener.onHotelSelected((Hotel) object);
                // The window is closed only after a hotel was passed on, so with no listener set
                // the list stays open.
                if (this.marker != null && this.marker.isInfoWindowShown())
                {
                    this.marker.hideInfoWindow();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

}
