/*
 * Turns each element of the result's "binding" array into a ProTag holding its "set_name" and
 * "set_code", keeping array order. A null result returns a model with neither stat nor tag list
 * set. Otherwise the list is always set, even if it is empty.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.BindHighProModel;

import java.util.ArrayList;

public final class BindHighProParser extends BasicJsonParser {
    @Override
    protected final BaseModel parseModel(final JSONObject jsonObj) {
        final BindHighProModel model = new BindHighProModel();
        if (jsonObj != null) {
            final JSONArray jsonArray = jsonObj.getJSONArray("binding");
            ArrayList<BindHighProModel.ProTag> list = new ArrayList<BindHighProModel.ProTag>();
            if (jsonArray != null && jsonArray.size() > 0) {
                for(int i = 0; i < jsonArray.size(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String set_name = obj.getString("set_name");
                    String set_code = obj.getString("set_code");
                    BindHighProModel.ProTag tag = new BindHighProModel.ProTag();
                    tag.setSet_name(set_name);
                    tag.setSet_code(set_code);
                    list.add(tag);
                }
            }
            // When this runs through BasicJsonParser.parse, the top-level "stat" replaces this
            // value right after parseModel returns.
            model.setStat(1);
            model.setProTags(list);
        }
        return model;
    }
}
