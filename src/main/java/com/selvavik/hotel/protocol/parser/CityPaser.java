/*
 * Turns a city-list response, read with org.json, into one list of City objects sorted by header.
 * Each key of "result" except "versionDate" is a header naming an array of cities. Entries under
 * "热点城市" and under all other headers are gathered separately, then joined and sorted, so the split
 * does not survive the sort. The currentHeader field is state that the loop and parseCity share:
 * parseCity tags each city with it, so parseCity only gives the right header while the key loop is
 * running.
 */
package com.selvavik.hotel.protocol.parser;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.model.City;
import com.selvavik.hotel.view.InnmallApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityPaser {

    private String currentHeader;
    private List<City> hotCities;
    private List<City> otherCities;

    /**
     * 解析出所有城市列表
     */
    public List<City> parseCities(final JSONObject jsonObject) throws JSONException {
        // 获取本地缓存的版本号
        final SharedPreferences pref = InnmallApp.getInstance().getSharedPreferences("cityVersion",
                Activity.MODE_PRIVATE);
        final int stat = jsonObject.getInt("stat");
        // Stat 2 throws CityUpdateException carrying "msg" before any of "result" is read.
        if (stat == 2) { // 版本不匹配
            throw new CityUpdateException(jsonObject.getString("msg"));
        }
        final JSONObject result = JsonUtils.getJsonObjectOrNull(jsonObject, "result");
        if (result != null) {
            final Iterator<?> iterator = result.keys();
            hotCities = new ArrayList<City>();
            otherCities = new ArrayList<City>();

            while (iterator.hasNext()) {
                currentHeader = iterator.next().toString();
                // Any failure for one key, such as a missing array or a malformed city, clears the
                // cached "cityVersion" and moves on to the next key; cities already added from
                // that key stay in the list.
                try {
                    if ("versionDate".equals(currentHeader)) {// 版本号
                        // The version string and the save time in milliseconds are written in two
                        // separate edits, each committed on its own.
                        pref.edit().putString("cityVersion", (String) result.get(currentHeader)).commit();
                        pref.edit().putLong("upDateTime", System.currentTimeMillis()).commit();
                    } else {
                        if(TextUtils.equals("热点城市", currentHeader)){
                            JSONArray citiesJson = JsonUtils.getJsonArrayOrNull(result, "热点城市");
                            for (int i = 0; i < citiesJson.length(); i++) {
                                final City cityd = parseCity(citiesJson.getJSONObject(i));
                                hotCities.add(cityd);
                            }
                        }else {
                            final JSONArray cities = JsonUtils.getJsonArrayOrNull(result, currentHeader);
                            for (int i = 0; i < cities.length(); i++) {
                                final City city = parseCity(cities.getJSONObject(i));
                                otherCities.add(city);
                            }
                        }
                    }
                } catch (final Exception ex) {
                    pref.edit().remove("cityVersion").commit();
                }
            }
            // When "result" is null these fields are left as they are, so the method returns what
            // an earlier call built, or null on a fresh instance.
            if(hotCities != null)
                hotCities.addAll(otherCities);
        }

        // 对城市列表进行首字母排序
        if (hotCities != null) {
            // Collections.sort is stable, so cities that share a header keep the order they were
            // read in.
            Collections.sort(hotCities, new CityComparator(this));
        }
        return hotCities==null?otherCities:hotCities;
    }

    /**
     * "cityNamePY" is split on "_", so "abc_a" gives pinyin "abc" and PY_Sample "a". "local" is
     * split on ",", so "30.5,120.1" gives latitude "30.5" and longitude "120.1". A value without
     * its separator throws ArrayIndexOutOfBoundsException, and parseCities catches it.
     */
    private City parseCity(final JSONObject cityJson) throws JSONException {
        final String cityName = cityJson.getString("cityName");
        final String[] cityNamePY = cityJson.getString("cityNamePY").split("_");
        final String pinyin = cityNamePY[0];
        final String pyShort = cityNamePY[1];
        final int isProvCapital = cityJson.getInt("isProvCapital");
        final String[] local = cityJson.getString("local").split(",");
        final String latitude = local[0];
        final String longitude = local[1];
        final City city = new City();
        city.header = currentHeader;
        city.cityName = cityName;
        city.pinyin = pinyin;
        city.PY_Sample = pyShort;
        city.latitude = latitude;
        city.longitude = longitude;
        city.isProvCapital = isProvCapital;
        return city;
    }
}
