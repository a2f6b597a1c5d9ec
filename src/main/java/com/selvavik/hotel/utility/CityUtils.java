package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.data.CityDbUtils;
import com.selvavik.hotel.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list's group headers, and the recently chosen cities. The names of the recent cities
 * are also kept in the settings, so that they come back after the city table is rebuilt from a
 * new server list.
 */
public final class CityUtils {
    static final String RECENT_HEADER = "最近访问的城市";
    static final String HOT_HEADER = "热点城市";
    /** As many recent cities as the city table keeps. */
    static final int MAX_RECENT = 2;

    public static final String[] hotCityIndexTitles = {HOT_HEADER, "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public static final String[] historyCityIndexTitles = {RECENT_HEADER, HOT_HEADER, "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z"};

    private CityUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("city_history", Context.MODE_PRIVATE);
    }

    static List<String> getSearchHistory(Context context) {
        List<String> names = new ArrayList<String>();
        String stored = prefs(context).getString("recent", "");
        for (String name : stored.split(",")) {
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Records a chosen city as the newest recent city, keeping the last MAX_RECENT. */
    public static void addSearchHistory(Context context, String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        List<String> names = getSearchHistory(context);
        names.remove(cityName);
        names.add(cityName);
        while (names.size() > MAX_RECENT) {
            names.remove(0);
        }
        prefs(context).edit().putString("recent", TextUtils.join(",", names)).commit();
    }

    /**
     * Puts the remembered recent cities back into the city table under the recent header, taking
     * each one's data from the current list. Cities no longer in the list are skipped.
     */
    public static void cacheRecentCities(Context context) {
        List<City> present = CityDbUtils.queryRecentCities(context);
        for (String name : getSearchHistory(context)) {
            boolean found = false;
            if (present != null) {
                for (City city : present) {
                    if (TextUtils.equals(name, city.cityName)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                continue;
            }
            City city = CityDbUtils.findCityByName(context, name);
            if (city != null && city.cityName != null) {
                city.header = RECENT_HEADER;
                CityDbUtils.insertCity(context, city);
            }
        }
    }
}
