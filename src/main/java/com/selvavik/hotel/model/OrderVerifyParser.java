/*
 * Builds an OrderVerifyInfo from the data object the base parser supplies: tips, an optional
 * orderInfo bound field by field, and form groups. A null object gives an empty result.
 */
package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.OrderFormItem.OrderFormItemGroup;
import com.selvavik.hotel.protocol.parser.BasicJsonParser;

/**
 * 下单校验
 */
public final class OrderVerifyParser extends BasicJsonParser {

	@Override
	protected final BaseModel parseModel(JSONObject object) {
		OrderVerifyInfo orderVerifyInfo = new OrderVerifyInfo();
		if (object != null) {
			orderVerifyInfo.setTips(object.getString("tips"));
			// When orderId carries its own tips, they overwrite the top-level tips set just
			// before, so the nested value wins.
			JSONObject orderIdJson = object.getJSONObject("orderId");
			if (orderIdJson != null) {
				orderVerifyInfo.setTips(orderIdJson.getString("tips"));
			}
			JSONObject orderInfoJson = object.getJSONObject("orderInfo");
			OrderVerifyInfo.OrderInfo orderInfo = null;
			if (orderInfoJson != null) {
				orderInfo = JSON.toJavaObject(orderInfoJson, OrderVerifyInfo.OrderInfo.class);
			}
			orderVerifyInfo.setOrderInfo(orderInfo);
			JSONArray groupsArray = object.getJSONArray("groups");
			orderVerifyInfo.setOrderFormItemGroups(OrderFormItemGroup.parseGroupArray(groupsArray));
		}
		return orderVerifyInfo;
	}

}
