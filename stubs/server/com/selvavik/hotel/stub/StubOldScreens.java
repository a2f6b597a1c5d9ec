package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The backend stand-in's endpoints that only the old generation's screens call: the hotel information
 * error report (/hotel/v1/hotelugc).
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
}
