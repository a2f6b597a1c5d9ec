/*
 * Stores the city list fetched during the splash screen in the local city table, then refreshes
 * the recent cities cache. Errors or a null result leave the stored data as it is.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.CityUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.util.List;

final class SplashCityCallback implements ResultCallback {
    private final SplashActivity activity;

    SplashCityCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, Exception error) {
        if(error == null && result != null) {
            try {
                List cities = (List)result;
                // If old rows exist, the table is dropped and created again, so the list is
                // written into an empty table rather than merged with old data.
                if(CityDbUtils.tableHasRows(this.activity, "city")) {
                    CityDbUtils.dropCityTable(this.activity);
                    CityDbUtils.createCityTable(this.activity);
                    LogUtil.logDebug("Hours", "drop");
                }

                // The application context is used for the write, while the other steps use the
                // activity.
                CityDbUtils.replaceAllCities(InnmallApp.getInstance(), cities);
                CityUtils.cacheRecentCities(this.activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
