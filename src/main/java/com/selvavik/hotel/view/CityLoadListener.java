package com.selvavik.hotel.view;

import android.text.TextUtils;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.task.ResultCallback;

/**
 * Shows the city the server placed the device in as the map's city.
 */
final class CityLoadListener implements ResultCallback<String> {
    final HotelActivity activity;

    CityLoadListener(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result, Exception ex) {
        if (TextUtils.isEmpty(result))
            return;
        City city = ResponseBuilder.build(City.class, result);
        if (city != null)
            activity.setCityName(city.cityName);
    }
}
