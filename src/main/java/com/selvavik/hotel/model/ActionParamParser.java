/*
 * Builds an ActionParam from the JSON object the BasicJsonParser base hands in, copying rule,
 * action and tips as strings and turning nested arrays into typed lists. A null object still
 * yields an empty ActionParam, never null.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.ActionParam.BookingType;
import com.selvavik.hotel.model.ActionParam.Provision;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.protocol.parser.BasicJsonParser;

import java.util.ArrayList;

/**
 * 行为参数
 */
public final class ActionParamParser extends BasicJsonParser{

	@Override
	protected final BaseModel parseModel(JSONObject object) {
		ActionParam actionParam = new ActionParam();
		if (object != null) {
			actionParam.setRule(object.getString("rule"));
			actionParam.setAction(object.getString("action"));
			actionParam.setTips(object.getString("tips"));
			// Params is converted with toString and stays unset when absent.
			// Bookings and provision below are optional and stay unset when absent.
			Object params = object.get("params");
			if (params != null) {
				// params is read as a plain Object and parsed again from its text, so it must
				// serialize to a JSON array of KeyValueModel entries.
				actionParam.setParams((ArrayList<KeyValueModel>) 
						JSON.parseArray(params.toString(), KeyValueModel.class));
			}
			// groups is passed on directly, so parseGroupArray receives null when the key is
			// absent.
			actionParam.setWeborderForms(OrderFormItemGroup.parseGroupArray(object.getJSONArray("groups")));
			
			JSONArray bookings = object.getJSONArray("bookings");
			if (bookings != null) {
				actionParam.setBookings(
						(ArrayList<BookingType>) JSON.parseArray(bookings.toString(), BookingType.class));
			}
			
			JSONArray provision = object.getJSONArray("provision");
			if (provision != null) {
				actionParam.setProvision((ArrayList<Provision>)JSON.parseArray(provision.toString(), Provision.class));
			}
		}
		return actionParam;
	}

}
