/*
 * Groups tags by title into a HighProModel. Every key of the result is a title whose array holds
 * objects with "set_name" and "set_code". Titles are sorted with TitleComparator and the tags
 * under each title with ProTagComparator, and a LinkedHashMap keeps that title order. A title
 * whose array is missing or empty is left out of both the map and the title list. A null or empty
 * result leaves both unset.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.HighProModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public final class HighProParser extends BasicJsonParser {
    @Override
    protected final BaseModel parseModel(final JSONObject jsonObj) {
        final HighProModel model = new HighProModel();
        if (jsonObj != null) {
            Set<String> titles = jsonObj.keySet();
            if(titles != null && !titles.isEmpty()) {
                // 这里排序，保证热门的排在第一位
                ArrayList<String> titleList = new ArrayList<String>(titles);
                // Sorting a copy of the key set is needed because fastjson's key order is not the
                // display order.
                Collections.sort(titleList, new TitleComparator(this));
                LinkedHashMap<String, ArrayList<HighProModel.ProTag>> highProMap = new LinkedHashMap<String, ArrayList<HighProModel.ProTag>>();
                for (int i = 0; i < titleList.size(); i++) {
                    JSONArray jsonArray = jsonObj.getJSONArray(titleList.get(i));
                    if (jsonArray != null && jsonArray.size() > 0) {
                        ArrayList<HighProModel.ProTag> list = new ArrayList<HighProModel.ProTag>();
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JSONObject obj = jsonArray.getJSONObject(j);
                            String set_name = obj.getString("set_name");
                            String set_code = obj.getString("set_code");
                            HighProModel.ProTag tag = new HighProModel.ProTag();
                            tag.setSet_name(set_name);
                            tag.setSet_code(set_code);
                            list.add(tag);
                        }
                        if (list.size() > 0) {
                            Collections.sort(list, new ProTagComparator(this));
                        }
                        highProMap.put(titleList.get(i), list);
                    }
                }
                // The title list is rebuilt from the map's keys so it holds only the titles that
                // have tags, in sorted order.
                titles = highProMap.keySet();
                model.setTitles(new ArrayList<String>(titles));
                model.setHighProMap(highProMap);
            }
        }
        return model;
    }
}
