/*
 * Parses a JSON object string into a map with fastjson. A null or empty string leaves params null
 * rather than an empty map.
 */
package com.selvavik.hotel.data2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/** 管理 Json 参数数据的对象 */
public final class JsonParamsHolder {

    public Map<String, Object> params;
    
    public JsonParamsHolder(String params) {
        if (!TextUtils.isEmpty(params)) {
            this.params = JSON.parseObject(params);
        }
    }
    
}
