/*
 * Turns a filter-form response stream into a FunnelForm. stat and msg are copied from the top
 * level. Each known key under result becomes a numeric type, and that key's array of entries
 * becomes Condition objects holding FunnelItems tagged with the type. Parsing keeps field order,
 * so the insertion-ordered map of types follows the key order in the response. Unknown keys and
 * empty arrays add nothing to it.
 */
package com.selvavik.hotel.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selvavik.hotel.model.FunnelForm.Condition;
import com.selvavik.hotel.model.FunnelForm.FunnelItem;
import com.selvavik.hotel.protocol.parser.InputStreamParser;
import com.selvavik.hotel.utility.CommonUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 支长筛选器表单Parser
 */
public final class FunnelFormParser implements InputStreamParser {

	@Override
	public final Object parse(InputStream ins) {
		String text = CommonUtils.streamToString(ins);
		JSONObject orderFormJSON = JSON.parseObject(text, Feature.OrderedField);
		FunnelForm funnelForm = new FunnelForm();
		JSONObject resultJSON = orderFormJSON.getJSONObject("result");
		// getIntValue yields 0 when stat is missing.
		funnelForm.setStat(orderFormJSON.getIntValue("stat"));
		funnelForm.setMsg(orderFormJSON.getString("msg"));
		if (resultJSON != null) {
			LinkedHashMap<Integer, ArrayList<Condition>> contitions = new LinkedHashMap<Integer, ArrayList<Condition>>(
					4);
			Iterator<String> itr = resultJSON.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				// price maps to 0, roomType to 1, service to 2, brand to 3 and preferentialType to
				// 5; any other key is skipped.
				int type = -1;
				if (TextUtils.equals("price", key)) {
					type = 0;
				} else if (TextUtils.equals("roomType", key)) {
					type = 1;
				} else if (TextUtils.equals("service", key)) {
					type = 2;
				} else if (TextUtils.equals("brand", key)) {
					type = 3;
				} else if (TextUtils.equals("preferentialType", key)) {
					type = 5;
				} else {
					continue;
				}
				JSONArray array = resultJSON.getJSONArray(key);
				if (array != null && array.size() > 0) {
					ArrayList<Condition> conditionList = new ArrayList<Condition>();
					int size = array.size();
					for (int i = 0; i < size; i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Condition condition;
						condition = new Condition();
						condition.setTitle(jsonObject.getString("title"));
						condition.setNormalicon(jsonObject.getString("normalicon"));
						condition.setClickicon(jsonObject.getString("clickicon"));
						JSONArray array_condition = jsonObject.getJSONArray("condition");
						if (array_condition != null && array_condition.size() > 0) {
							FunnelItem item;
							int condition_size = array_condition.size();
							ArrayList<FunnelItem> items = new ArrayList<FunnelItem>(condition_size);
							for (int j = 0; j < condition_size; j++) {
								JSONObject json = array_condition.getJSONObject(j);
								item = new FunnelItem();
								item.setKey(json.getString("key"));
								item.setValue(json.getString("value"));
								item.setWeight(json.getString("weight"));
								item.setType(type);
								items.add(item);
							}
							condition.setCondition(items);
						}
						condition.setType(type);
						condition.setType(type);
						// Only a condition that received items gets a leading "不限" item with an
						// empty key and weight "0", so three options become four with it at index
						// 0.
						if (condition.getCondition() != null && condition.getCondition().size() > 0) {
							FunnelItem item = new FunnelItem();
							item.setKey("");
							item.setValue("不限");
							item.setWeight("0");
							item.setType(type);
							condition.getCondition().add(0, item);
						}
						conditionList.add(condition);
						// The same list is put under the type on every pass, so the entry ends up
						// holding all conditions for that key.
						contitions.put(type, conditionList);
					}
				}
			}
			// Without result the conditions map is never set.
			funnelForm.setContitions(contitions);
		}
		return funnelForm;
	}
}
