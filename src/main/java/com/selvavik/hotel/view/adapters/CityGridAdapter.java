/*
 * Supplies the cells of one city GridView inside CityExpandableAdapter, one cell per city in the
 * given list, in the list's order, each labeled with its cityName. A cell view is reused when the
 * grid passes one back, and its label is rebound on every call.
 */
package com.selvavik.hotel.view.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.utility.ViewHolder;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.util.List;

final class CityGridAdapter extends BaseAdapter {
    final CityExpandableAdapter         parent;
    List<CityDbUtils.SearchCity>        cities;
    int                                 groupPosition;

    /**
     * The list is used as given, so the caller controls the order; for the recent group, the
     * caller passes a reversed copy.
     */
    public CityGridAdapter(CityExpandableAdapter adapter, List cities, int groupPosition) {
        super();
        this.parent = adapter;
        this.cities = cities;
        this.groupPosition = groupPosition;
    }

    public final int getCount() {
        return this.cities.size();
    }

    public final Object getItem(int position) {
        return this.cities.get(position);
    }

    public final long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parentView) {
        View itemView = convertView;
        if (itemView == null)
            itemView = LayoutInflater.from(InnmallApp.getInstance()).inflate(R.layout.citygridview_item, null);
        ViewHolder.from(itemView).setText(R.id.city_grid_item, this.cities.get(position).cityName);

        return itemView;
    }
}
