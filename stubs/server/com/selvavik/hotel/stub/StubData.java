package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in's fixed data, read from stubdata.json beside this class (from the class
 * path, else from the source folder relative to the project root): the city list and its version,
 * hotels with their rooms, and the web-booking channel configs.
 */
final class StubData {
    static final String SOURCE = "stubs/server/com/selvavik/hotel/stub/stubdata.json";

    final String cityVersion;
    final JSONArray cities;
    final JSONArray hotels;
    final JSONArray places;
    /** Recommended business areas (stype "biz") and sights ("viewp") per city. */
    final JSONArray districts;
    final JSONObject webConfigs;
    /** Agreement companies for corporate rates: set_code, set_name, initial letter, hot. */
    final JSONArray corps;
    /** The user-centre rows (/userhome/v1/kflq_homeinfo) and the settings rows, in groups. */
    final JSONObject userCenter;
    final JSONObject settings;
    /** The home page's banner pictures (/home/v1/kflq_homepage hpPics), each with its page url. */
    final JSONArray homePictures;

    private StubData(JSONObject json) {
        cityVersion = json.getString("cityVersion");
        cities = json.getJSONArray("cities");
        hotels = json.getJSONArray("hotels");
        places = json.getJSONArray("places");
        districts = json.getJSONArray("districts");
        webConfigs = json.getJSONObject("webConfigs");
        corps = json.getJSONArray("corps");
        userCenter = json.getJSONObject("userCenter");
        settings = json.getJSONObject("settings");
        homePictures = json.getJSONArray("homePictures");
    }

    static StubData load() throws IOException {
        InputStream in = StubData.class.getResourceAsStream("stubdata.json");
        try (InputStream data = in != null ? in : new FileInputStream(SOURCE)) {
            return new StubData(JSON.parseObject(new String(data.readAllBytes(), StandardCharsets.UTF_8)));
        }
    }
}
