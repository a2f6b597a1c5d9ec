package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's hotel search over the hotels of stubdata.json: hotels near a point
 * (/hotel/v1/kflq_speedsearch), the brand filter panel for a place (/hotel/v1/kflq_screening),
 * and the destination search over the places and hotels of a city: the grouped list
 * (/hotelsearch/v1/initsearch), keyword suggestions (/hotelsearch/v1/autocomplete) and the
 * feedback on a pick (/hotelsearch/v1/feedback, kept in feedbacks).
 */
final class StubHotelSearch {
    /** The search radius in km, reported as "mr". */
    static final double RADIUS_KM = 10;

    private final StubData data;
    final List<JSONObject> feedbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    StubHotelSearch(StubData data) {
        this.data = data;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Hotels within RADIUS_KM of the point, nearest first. */
    List<JSONObject> near(double lat, double lng) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < data.hotels.size(); i++) {
            JSONObject h = data.hotels.getJSONObject(i);
            if (distanceKm(lat, lng, h.getDoubleValue("lat"), h.getDoubleValue("lnt")) <= RADIUS_KM) {
                found.add(h);
            }
        }
        found.sort((a, b) -> Double.compare(distanceKm(lat, lng, a.getDoubleValue("lat"), a.getDoubleValue("lnt")),
                distanceKm(lat, lng, b.getDoubleValue("lat"), b.getDoubleValue("lnt"))));
        return found;
    }

    static int minPrice(JSONObject hotel) {
        int min = Integer.MAX_VALUE;
        JSONArray rooms = hotel.getJSONArray("rooms");
        for (int i = 0; i < rooms.size(); i++) {
            min = Math.min(min, rooms.getJSONObject(i).getIntValue("price"));
        }
        return min;
    }

    JSONObject speedSearch(StubServer.Request r) {
        String in = r.get("checkIn"), out = r.get("checkOut");
        // a search that names no dates is for one night from today (or from the day it names)
        if (in == null) {
            in = java.time.LocalDate.now().toString();
        }
        if (out == null) {
            out = java.time.LocalDate.parse(in).plusDays(1).toString();
        }
        if (out.compareTo(in) <= 0) {
            return StubServer.fail(0, "离店日期须晚于入住日期");
        }
        double lat = Double.parseDouble(r.get("lat")), lng = Double.parseDouble(r.get("lnt"));
        int count = r.params.getIntValue("resultCount");
        JSONArray hls = new JSONArray();
        for (JSONObject h : near(lat, lng)) {
            if (count > 0 && hls.size() >= count) {
                break;
            }
            JSONObject item = new JSONObject();
            item.put("hid", h.getString("hid"));
            item.put("na", h.getString("name"));
            item.put("la", h.getString("lat"));
            item.put("ln", h.getString("lnt"));
            item.put("mp", String.valueOf(minPrice(h)));
            item.put("mpd", "\uFFE5" + minPrice(h) + "起");
            item.put("st", "1");
            item.put("hp", h.getString("brand"));
            item.put("sv", h.getString("service"));
            item.put("sc", h.getString("score"));
            StringBuilder rt = new StringBuilder();
            JSONArray rooms = h.getJSONArray("rooms");
            for (int i = 0; i < rooms.size(); i++) {
                rt.append(i > 0 ? "," : "").append(rooms.getJSONObject(i).getString("roomName"));
            }
            item.put("rt", rt.toString());
            hls.add(item);
        }
        JSONObject result = new JSONObject();
        result.put("mr", String.valueOf(RADIUS_KM));
        result.put("lat", String.valueOf(lat));
        result.put("lnt", String.valueOf(lng));
        result.put("in", in);
        result.put("out", out);
        result.put("sh", "");
        result.put("hls", hls);
        return StubServer.ok(result);
    }

    /**
     * The brand panel: "全部品牌" (every hotel's brand: the app keeps the panel when the city
     * changes), then the brands under 300 and those from 300 up, of the named city's hotels, or of
     * all hotels when no city is named or it has none.
     */
    JSONObject screening(StubServer.Request r) {
        String city = r.get("city");
        List<JSONObject> hotels = new ArrayList<>();
        for (int i = 0; i < data.hotels.size(); i++) {
            if (data.hotels.getJSONObject(i).getString("city").equals(city)) {
                hotels.add(data.hotels.getJSONObject(i));
            }
        }
        if (hotels.isEmpty()) {
            for (int i = 0; i < data.hotels.size(); i++) {
                hotels.add(data.hotels.getJSONObject(i));
            }
        }
        Map<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("全部品牌", new ArrayList<>());
        groups.put("经济型", new ArrayList<>());
        groups.put("品质型", new ArrayList<>());
        for (int i = 0; i < data.hotels.size(); i++) {
            addOnce(groups.get("全部品牌"), data.hotels.getJSONObject(i).getString("brand"));
        }
        for (JSONObject h : hotels) {
            addOnce(groups.get(minPrice(h) < 300 ? "经济型" : "品质型"), h.getString("brand"));
        }
        JSONArray brand = new JSONArray();
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            if (g.getValue().isEmpty()) {
                continue;
            }
            JSONArray items = new JSONArray();
            for (String name : g.getValue()) {
                JSONObject item = new JSONObject();
                item.put("key", name);
                item.put("value", name);
                item.put("weight", "1");
                items.add(item);
            }
            JSONObject condition = new JSONObject();
            condition.put("title", g.getKey());
            condition.put("normalicon", "");
            condition.put("clickicon", "");
            condition.put("condition", items);
            brand.add(condition);
        }
        JSONObject result = new JSONObject();
        if (!brand.isEmpty()) {
            result.put("brand", brand);
        }
        return StubServer.ok(result);
    }

    /** The city's places and hotels as destinations: {sitename, tag, location "lat,lng"}. */
    private List<JSONObject> destinations(String city) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < data.places.size(); i++) {
            JSONObject p = data.places.getJSONObject(i);
            if (p.getString("city").equals(city)) {
                found.add(destination(p.getString("name"), p.getString("tag"), p.getString("location")));
            }
        }
        for (int i = 0; i < data.hotels.size(); i++) {
            JSONObject h = data.hotels.getJSONObject(i);
            if (h.getString("city").equals(city)) {
                found.add(destination(h.getString("name"), "酒店", h.getString("lat") + "," + h.getString("lnt")));
            }
        }
        return found;
    }

    private static JSONObject destination(String name, String tag, String location) {
        JSONObject d = new JSONObject();
        d.put("sitename", name);
        d.put("tag", tag);
        d.put("location", location);
        return d;
    }

    /** The city's destinations grouped by tag (地标, 商圈, 酒店). */
    JSONObject initSearch(StubServer.Request r) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject d : destinations(r.get("city"))) {
            JSONObject place = new JSONObject();
            place.put("name", d.getString("sitename"));
            place.put("location", d.getString("location"));
            place.put("items", new JSONArray());
            groups.computeIfAbsent(d.getString("tag"), k -> new JSONArray()).add(place);
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            JSONObject group = new JSONObject();
            group.put("title", g.getKey());
            group.put("normalicon", "");
            group.put("clickicon", "");
            group.put("results", g.getValue());
            result.add(group);
        }
        return StubServer.ok(result);
    }

    /** The city's destinations whose name holds the keyword; none for a blank keyword. */
    JSONObject autoComplete(StubServer.Request r) {
        String keyword = r.get("keyword") == null ? "" : r.get("keyword").trim();
        JSONArray result = new JSONArray();
        for (JSONObject d : destinations(r.get("city"))) {
            if (!keyword.isEmpty() && d.getString("sitename").contains(keyword)) {
                result.add(d);
            }
        }
        return StubServer.ok(result);
    }

    JSONObject feedback(StubServer.Request r) {
        JSONObject shown = r.params.clone();
        shown.remove("p");
        feedbacks.add(shown);
        return StubServer.ok("");
    }

    private static void addOnce(List<String> list, String value) {
        if (!list.contains(value)) {
            list.add(value);
        }
    }
}
