/*
 * Stores freshly queried cities. For a list result, it rebuilds the city table if that table
 * already has rows, then writes all cities, caches the recent cities and reloads the screen's
 * list. A null result is posted through InnmallApp as a CityListErrorRunnable carrying the
 * exception.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.CityUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.List;

final class CityListQueryCallback implements ResultCallback {
    final CityListActivity activity;

    CityListQueryCallback(CityListActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onResult(Object object, Exception ex) {
        if(object != null){
            List cities = (List) object;
            boolean hasRows = CityDbUtils.tableHasRows(activity, "city");
            // Dropping and recreating the table first means the write starts from an empty table
            // instead of mixing old rows with the new list.
            if(hasRows){
                CityDbUtils.dropCityTable(activity);
                CityDbUtils.createCityTable(activity);
                LogUtil.logDebug("Hours", "drop");
            }
            CityDbUtils.replaceAllCities(InnmallApp.getInstance(),cities);
            CityUtils.cacheRecentCities(activity);
            activity.loadCities();
        }else{
            InnmallApp.getInstance().post(new CityListErrorRunnable(this,ex));
        }
    }
}
