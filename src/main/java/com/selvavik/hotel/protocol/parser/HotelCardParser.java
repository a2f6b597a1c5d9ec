/*
 * Copies a hotel card from the result into a HotelCard, mostly as raw strings. "points", "cash"
 * and "coupon" are nested objects: their "count" is read only when the object exists, and for
 * "coupon" also its "url". "equity" is bound by fastjson into an Equity list, and the "share",
 * "high" and "canget77" objects into their own classes. A null result returns an empty card.
 */
package com.selvavik.hotel.protocol.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.model.Share;

import java.util.ArrayList;

public final class HotelCardParser extends BasicJsonParser {
	
	@Override
	protected final BaseModel parseModel(final JSONObject jsonObj) {
		HotelCard card = new HotelCard();
		if (jsonObj != null) {
			card.setBrandType(jsonObj.getString("brandType"));
			card.setBrandName(jsonObj.getString("brandName"));
			// Some JSON keys differ from the setters: "name" fills the username, "mobile" the
			// phone and "logo" the detail logo.
			card.setUsername(jsonObj.getString("name"));
			card.setPhone(jsonObj.getString("mobile"));
			card.setCardNo(jsonObj.getString("cardNo"));
			card.setCardName(jsonObj.getString("cardName"));
			card.setCardImg(jsonObj.getString("cardImg"));
			card.setMoreEquity(jsonObj.getString("moreEquity"));
			card.setBackImg(jsonObj.getString("backImg"));
			card.setDetailLogo(jsonObj.getString("logo"));
			card.setIco(jsonObj.getString("ico"));
			card.setDiscount(jsonObj.getString("discount"));
			card.setUnit(jsonObj.getString("unit"));
			card.setBackColor(jsonObj.getString("backColor"));
			card.setShortName(jsonObj.getString("shortName"));
			card.setBind_desc(jsonObj.getString("bind_desc"));
			JSONObject jsonObject = jsonObj.getJSONObject("points");
			if(jsonObject != null)
			    card.setPoint(jsonObject.getString("count"));
			jsonObject = jsonObj.getJSONObject("cash");
			if(jsonObject != null)
			    card.setCash(jsonObject.getString("count"));
			jsonObject = jsonObj.getJSONObject("coupon");
			if(jsonObject != null) {
			    card.setCoupon(jsonObject.getString("count"));
			    card.setCoupon_url(jsonObject.getString("url"));
			}
            JSONArray jsonArray = jsonObj.getJSONArray("equity");
            // Unlike the nested objects, an "equity" array that is present but empty still sets an
            // empty list.
            if (jsonArray != null) {
                // JSON.parseArray builds an ArrayList, and this cast relies on that.
                card.setEquities((ArrayList<HotelCard.Equity>) JSON.parseArray(jsonArray.toString(), HotelCard.Equity.class));
            }
            JSONObject shareJson = jsonObj.getJSONObject("share");
            card.setShare(JSON.toJavaObject(shareJson, Share.class));
            JSONObject highJson = jsonObj.getJSONObject("high");
			card.setHigh(JSON.toJavaObject(highJson, HotelCard.HighInfo.class));
            JSONObject canget77json = jsonObj.getJSONObject("canget77");
			card.setCanget77(JSON.toJavaObject(canget77json, HotelCard.Canget77.class));
		}
		return card;
	}
}
