package com.selvavik.hotel.webhacker;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The chains' stored configs (HttpTaskConfigManager) as org.json objects, for the older form screens.
 */
public final class FormConfigManager {
    private final HttpTaskConfigManager configs;

    private FormConfigManager(Context context) {
        configs = HttpTaskConfigManager.getInstance(context);
    }

    public static FormConfigManager getInstance(Context context) {
        return new FormConfigManager(context);
    }

    /** The chain's config under this key ("001"), or null when the phone has none. */
    public org.json.JSONObject getConfig(String key) throws org.json.JSONException {
        JSONObject config = configs.loadConfig(key);
        return config == null ? null : new org.json.JSONObject(config.toJSONString());
    }
}
