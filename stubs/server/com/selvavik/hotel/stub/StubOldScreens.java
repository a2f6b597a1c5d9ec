package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The backend stand-in's endpoints that only the old generation's screens call: the hotel information
 * error report (/hotel/v1/hotelugc) and a city's brand deals (/hotel/v1/brandpromotion).
 */
final class StubOldScreens {
    private final StubServer server;
    /** The hotel error reports received, oldest first. */
    final List<JSONObject> hotelReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    StubOldScreens(StubServer server) {
        this.server = server;
    }

    /** hid, name/address/phone (1: that field is wrong), more, contact. */
    JSONObject hotelReport(StubServer.Request r) {
        if (server.hotel(r.get("hid")) == null) {
            return StubServer.fail(0, "没有找到该酒店");
        }
        JSONObject report = new JSONObject();
        for (String key : new String[]{"hid", "name", "address", "phone", "more", "contact"}) {
            report.put(key, r.get(key));
        }
        hotelReports.add(report);
        return StubServer.ok(new JSONObject());
    }

    /** city: one deal per brand with hotels in the city (their count and lowest price); the campaigns as the header's pages. */
    JSONObject brandPromotion(StubServer.Request r) {
        String city = r.get("city") == null ? "" : r.get("city").replaceAll("市$", "");
        java.util.Map<String, int[]> brands = new java.util.LinkedHashMap<>(); // brand -> {hotels, lowest price}
        for (int i = 0; i < server.data.hotels.size(); i++) {
            JSONObject hotel = server.data.hotels.getJSONObject(i);
            if (!hotel.getString("city").equals(city)) {
                continue;
            }
            int[] deal = brands.computeIfAbsent(hotel.getString("brand"), b -> new int[]{0, Integer.MAX_VALUE});
            deal[0]++;
            for (Object room : hotel.getJSONArray("rooms")) {
                deal[1] = Math.min(deal[1], ((JSONObject) room).getIntValue("price"));
            }
        }
        JSONArray hotels = new JSONArray();
        for (java.util.Map.Entry<String, int[]> e : brands.entrySet()) {
            hotels.add(new JSONObject().fluentPut("type", "brand").fluentPut("brand", e.getKey())
                    .fluentPut("title", e.getKey() + "特惠 " + e.getValue()[0] + "家酒店 ￥" + e.getValue()[1] + "起"));
        }
        JSONArray promotions = new JSONArray();
        synchronized (server.state) {
            for (JSONObject c : server.state.campaigns) {
                promotions.add(new JSONObject().fluentPut("type", "info").fluentPut("title", c.getString("homePageText"))
                        .fluentPut("url", c.getString("url")).fluentPut("image", c.getString("intro_img")));
            }
        }
        return StubServer.ok(new JSONObject().fluentPut("cityName", r.get("city")).fluentPut("hotels", hotels).fluentPut("promotions", promotions));
    }
}
