package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Stand-in for the map web service (AppConstants.mapApiUrl), served by StubServer as plain GETs
 * with JSON answers over the cities, places and hotels of stubdata.json: reverse geocoding
 * (/ws/geocoder/v1/?location=lat,lng) gives the nearest city, the address of that city's nearest
 * hotel and its nearest place; the place search (/ws/place/v1/search?keyword=..&boundary=
 * region(city,1)&page_index=..&page_size=..) gives the city's places and hotels whose name or
 * address holds the keyword.
 */
final class StubMapService {
    private final StubData data;

    StubMapService(StubData data) {
        this.data = data;
    }

    /** The answer to a GET of this path with these query parameters, or null for an unknown path. */
    JSONObject answer(String path, Map<String, String> query) {
        try {
            if (path.equals("/ws/geocoder/v1/")) {
                return geocode(query.getOrDefault("location", ""));
            }
            if (path.equals("/ws/place/v1/search")) {
                return search(query);
            }
            return null;
        } catch (RuntimeException e) {
            return status(310, "请求参数信息有误");
        }
    }

    private static JSONObject status(int status, String message) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("message", message);
        return answer;
    }

    private static double[] point(String latLng) {
        String[] at = latLng.split(",");
        return new double[]{Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim())};
    }

    private static double distance(double[] a, double[] b) {
        return StubHotelSearch.distanceKm(a[0], a[1], b[0], b[1]);
    }

    private JSONObject geocode(String location) {
        double[] at = point(location);
        JSONObject city = null;
        for (int i = 0; i < data.cities.size(); i++) {
            JSONObject c = data.cities.getJSONObject(i);
            if (city == null || distance(at, point(c.getString("local"))) < distance(at, point(city.getString("local")))) {
                city = c;
            }
        }
        String name = city.getString("cityName");
        String address = name + "市";
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < data.hotels.size(); i++) {
            JSONObject h = data.hotels.getJSONObject(i);
            double d = distance(at, new double[]{h.getDoubleValue("lat"), h.getDoubleValue("lnt")});
            if (h.getString("city").equals(name) && d < nearest) {
                nearest = d;
                address = h.getString("address");
            }
        }
        String recommend = "";
        nearest = Double.MAX_VALUE;
        for (int i = 0; i < data.places.size(); i++) {
            JSONObject p = data.places.getJSONObject(i);
            double d = distance(at, point(p.getString("location")));
            if (p.getString("city").equals(name) && d < nearest) {
                nearest = d;
                recommend = p.getString("name");
            }
        }
        JSONObject component = new JSONObject();
        component.put("nation", "中国");
        component.put("city", name + "市");
        JSONObject result = new JSONObject();
        result.put("location", new JSONObject().fluentPut("lat", at[0]).fluentPut("lng", at[1]));
        result.put("address", address);
        result.put("address_component", component);
        result.put("formatted_addresses", new JSONObject().fluentPut("recommend", recommend));
        return status(0, "query ok").fluentPut("result", result);
    }

    private JSONObject search(Map<String, String> query) {
        String keyword = query.getOrDefault("keyword", "").trim();
        String boundary = query.getOrDefault("boundary", "");
        if (keyword.isEmpty() || !boundary.startsWith("region(")) {
            return status(310, "请求参数信息有误");
        }
        String city = boundary.substring("region(".length(), boundary.indexOf(',')).replaceAll("市$", "");
        JSONArray found = new JSONArray();
        for (int i = 0; i < data.places.size(); i++) {
            JSONObject p = data.places.getJSONObject(i);
            if (p.getString("city").equals(city) && p.getString("name").contains(keyword)) {
                double[] at = point(p.getString("location"));
                found.add(place(p.getString("name"), "", "地名地址:" + p.getString("tag"), at[0], at[1]));
            }
        }
        for (int i = 0; i < data.hotels.size(); i++) {
            JSONObject h = data.hotels.getJSONObject(i);
            if (h.getString("city").equals(city)
                    && (h.getString("name").contains(keyword) || h.getString("address").contains(keyword))) {
                found.add(place(h.getString("name"), h.getString("address"), "酒店宾馆:酒店",
                        h.getDoubleValue("lat"), h.getDoubleValue("lnt")));
            }
        }
        int size = Integer.parseInt(query.getOrDefault("page_size", "10"));
        int from = Math.min(found.size(), (Integer.parseInt(query.getOrDefault("page_index", "1")) - 1) * size);
        JSONArray page = new JSONArray(found.subList(from, Math.min(found.size(), from + size)));
        return status(0, "query ok").fluentPut("count", found.size()).fluentPut("data", page);
    }

    private static JSONObject place(String title, String address, String category, double lat, double lng) {
        JSONObject place = new JSONObject();
        place.put("title", title);
        place.put("address", address);
        place.put("category", category);
        place.put("location", new JSONObject().fluentPut("lat", lat).fluentPut("lng", lng));
        return place;
    }
}
