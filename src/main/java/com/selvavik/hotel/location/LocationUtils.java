/*
 * Helpers for locations: a validity test, straight-line distance, and reverse geocoding of
 * coordinates into city and address text through a web map API. LocationTask uses the validity
 * test while polling, and reverse geocoding when a fix lacks address text.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.http.HttpClient;
import com.selvavik.hotel.protocol.parser.BasicJsonParser;

import java.net.URLEncoder;

/**
 * Utility functions for Location service.<br>
 *
 */
public final class LocationUtils {

    /**
     * 判断地址是否有效
     */
    public static final boolean isInvalid(final InnLocation location) {
        // Both coordinates must be at least 1; for example (0, 0), the default of a new
        // InnLocation, and (0.5, 120) are both invalid.
        if (location == null || location.getLatitude() < 1 || location.getLongitude() < 1) {
            return true;
        } else
            return false;
    }

    /**
     * 计算两个地址之间的距离
     */
    public static final float distanceBetween(final InnLocation location1, final InnLocation location2) {
        if (location1 != null && location2 != null) {
            return distanceMeters(location1.getLatitude(), location1.getLongitude(), location2.getLatitude(), location2.getLongitude());
        }
        return 0;
    }

    /**
     * 根据计算获得两点之间的直线距离
     */
    public static float distanceMeters(double startLat, double startLng, double endLat, double endLng) {
        // Location.distanceBetween writes the distance in meters to results[0] and the initial
        // bearing to results[1]; only the distance is returned.
        float[] results = new float[2];
        Location.distanceBetween(startLat, startLng, endLat, endLng, results);
        return results[0];
    }

    /**
     * Reverse from coordinates('latitude','longitude') to address
     */
    public static InnLocation reverseGeocode(double latitude, double longitude) {
        StringBuilder requestString = new StringBuilder();
        requestString.append(AppConstants.mapApiUrl).append("/ws/geocoder/v1/?");
        // Latitude comes first, joined to longitude by a comma that the encoder turns into %2C.
        requestString.append("location=").append(URLEncoder.encode(latitude + "," + longitude));
        requestString.append("&").append("key=").append(URLEncoder.encode("YOUR_MAP_API_KEY"));
        requestString.append("&get_poi=0");
        // Runs the request synchronously. Read failures surface as ResponseReader's unchecked
        // exceptions, and a null body leaves only the coordinates set.
        String result = HttpClient.getInstance().get(requestString.toString(), null).readString();

        InnLocation loc = new InnLocation();
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);

        if (result != null) {
            JSONObject json = JSON.parseObject(result);
            JSONObject json_result = json.getJSONObject("result");
            if (json_result != null) {
                loc.setAddress(BasicJsonParser.getStringOrEmpty(json_result, "address"));

                JSONObject json_address_component = json_result.getJSONObject("address_component");
                if (json_address_component != null) {
                    String city = BasicJsonParser.getStringOrEmpty(json_address_component, "city");
                    loc.setCity(stripCitySuffix(city));
                }

                JSONObject json_formatted_addresses = json_result.getJSONObject("formatted_addresses");
                if (json_formatted_addresses != null) {
                    String re_str = BasicJsonParser.getStringOrEmpty(json_formatted_addresses, "recommend");
                    // The short address falls back to the full address when no recommended text is
                    // present.
                    loc.setShortAddress(TextUtils.isEmpty(re_str) ? loc.getAddress() : re_str);
                }
            }
        }
        return loc;
    }

    /**
     * strip city suffix
     */
    public static String stripCitySuffix(String cityName) {
        // Null or empty names are returned unchanged; otherwise one trailing 市 is removed, so 上海市
        // becomes 上海 and 北京 stays as it is.
        if (TextUtils.isEmpty(cityName)) {
            return cityName;
        }

        return TextUtils.equals("市", cityName.substring(cityName.length() - 1)) ? cityName.substring(0,
                cityName.length() - 1) : cityName;
    }
}
