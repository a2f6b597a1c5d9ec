/*
 * org.json helpers that give null instead of throwing when a key is absent or holds a value of the
 * wrong type, printing the exception's stack trace in the second case. The parse method ignores
 * the stream and always returns null.
 */
package com.selvavik.hotel.protocol.parser;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils implements InputStreamParser{

    /**
     * 获取指定名字的 JsonObject, 如果解析出现问题, 则返回 null.
     */
    public static JSONObject getJsonObjectOrNull(final JSONObject jsonObject, final String key) {
        JSONObject json = null;
        
        // The JSONObject passed in must not be null; has() settles an absent key without an
        // exception.
        if (jsonObject.has(key)) {
            try {
                json = jsonObject.getJSONObject(key);
            } catch(final JSONException e) {
                e.printStackTrace();
            }
        }
        
        return json;
    }
    
    /**
     * 获取指定名字的 JsonArray, 如果解释出现问题, 则返回 null.
     */
    public static JSONArray getJsonArrayOrNull(final JSONObject jsonObject, final String key) {
        JSONArray json = null;
        
        if (jsonObject.has(key)) {
            try {
                json = jsonObject.getJSONArray(key);
            } catch(final JSONException e) {
                e.printStackTrace(); 
            }
        }
        
        return json;
    }

    @Override
    public final Object parse(InputStream is) {
        return null;
    }
}
