package com.selvavik.hotel.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Builds a model from the text of a server reply ({stat, msg, result}): its result, when stat is 1.
 */
public final class ResponseBuilder {

	/** Null when the request failed or the text is no reply of that shape. */
	public static <T> T build(Class<T> type, String data) {
		try {
			JSONObject reply = JSON.parseObject(data);
			if (reply.getIntValue("stat") != 1) {
				return null;
			}
			return reply.getObject("result", type);
		} catch (Exception e) {
			return null;
		}
	}
}
