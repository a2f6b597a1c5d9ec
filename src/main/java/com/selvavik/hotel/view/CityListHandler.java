/*
 * Builds the city list when grouped city data arrives as message 0. It sets up the current city
 * and merges the map into the activity's grouped cities. It takes the group titles from the map's
 * keys to build the index, then sets a wrapped CityExpandableAdapter on the list. Finally it
 * expands every group and shows the content. Other message codes are ignored.
 */
package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.view.adapters.CityExpandableAdapter;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class CityListHandler extends Handler {
    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                CityListActivity.initCurrentCity(activity);
                activity.cityGroups = (Map) msg.obj;
                activity.groupedCities.putAll(activity.cityGroups);
                // Group titles, and with them the index, follow the key iteration order of
                // groupedCities.
                Set<String> keySet = activity.groupedCities.keySet();
                activity.groupTitles = new ArrayList<String>(keySet);
                CityListActivity.buildIndex(activity, activity.groupTitles);

                CityExpandableAdapter adapter = new CityExpandableAdapter(activity, activity.groupTitles, activity.groupedCities);
                adapter.setItemListeners(new LocationClickListener(activity), new SearchResultClickListener(activity));
                activity.groupAdapter = new WrapperExpandableListAdapter(new WrapperExpandableListAdapter(adapter));
                activity.cityListView.setAdapter(activity.groupAdapter);
                for (int i = 0; i < activity.groupAdapter.getGroupCount(); i++) {
                    activity.cityListView.expandGroup(i);
                }
                activity.showContent();
                break;
        }
    }
}
