/*
 * Builds an Order from an order-detail JSON object by copying fields out of its "orderStatus",
 * "basicInfo" and "data" sections and its "groups" array. The sections are read in a fixed order,
 * so a later one can overwrite what an earlier one set: the "data" map can replace the room count,
 * guest name and phone taken from "basicInfo". A missing section is skipped and leaves those
 * fields as the new Order had them. The raw "data" entries are also kept on the order as a map.
 */
package com.selvavik.hotel.protocol.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.Order.PayInfo;
import com.selvavik.hotel.model.OrderComment;
import com.selvavik.hotel.model.OrderFormItem;
import com.selvavik.hotel.model.Share;
import com.selvavik.hotel.utility.CommonUtils;

import java.util.HashMap;

public final class OrderDetailParser extends BasicJsonParser {

	/**
	 * Returns an Order in every case; a null object yields a fresh Order with nothing set.
	 */
	@Override
	protected final BaseModel parseModel(JSONObject object) {
		Order order = new Order();
		if (object != null) {
			order.setBookingType(object.getIntValue("bookingType"));
		    order.setCangetwxmoney(object.getIntValue("cangetwxmoney"));
			// Status fields stay unset when the response carries no "orderStatus" object.
			JSONObject status = object.getJSONObject("orderStatus");
			if (status != null) {
				order.setStatus(status.getIntValue("status"));
				order.setStatusDesc(status.getString("statusDesc"));
				order.setStatusTipDesc(status.getString("statusTipDesc"));
				order.setTips(status.getString("tips"));
				order.setHeadColor(status.getString("color"));
			}
			JSONObject basicInfo = object.getJSONObject("basicInfo");
			if (basicInfo != null) {
				// Keys here differ from the Order setters: "innerId" becomes the order id, "outId"
				// the outer id and "hotelPrefix" the brand.
				order.setHasComment(basicInfo.getIntValue("hasComment"));
				order.setOrderId(basicInfo.getString("innerId"));
				order.setOutOid(basicInfo.getString("outId"));

				order.setHid(basicInfo.getString("hid"));
				order.setHotelBrand(basicInfo.getString("hotelPrefix"));
				order.setHotelName(basicInfo.getString("hotelName"));
				order.setRoomTypeName(basicInfo.getString("roomName"));
				order.setHotelAddress(basicInfo.getString("hotelAddress"));
				order.setHotelTel(basicInfo.getString("hotelTel"));

				order.setLat(basicInfo.getDouble("lat"));
				order.setLnt(basicInfo.getDouble("lnt"));

				order.setCheckIn(basicInfo.getString("checkIn"));
				order.setCheckOut(basicInfo.getString("checkOut"));
				order.setTotalPrice(basicInfo.getString("totalPrice"));
				order.setPayMode(basicInfo.getString("payMode"));
				order.setRoomNum(basicInfo.getIntValue("roomNum"));
				order.setCreateTime(basicInfo.getString("createTime"));

				// The nested "comments", "payInfo" and "share" objects are bound to their model
				// classes by fastjson's field mapping.
				order.setComments(JSON.toJavaObject(
						basicInfo.getJSONObject("comments"),
						OrderComment.class));

				order.setChannelDesc(object.getString("channelName"));
				order.setUserRank(object.getString("userRank"));
				order.setBookingType(object.getIntValue("bookingType"));
				order.setPayInfo(JSON.toJavaObject(
						basicInfo.getJSONObject("payInfo"), Order.PayInfo.class));

				order.setUserRank(basicInfo.getString("userRank"));
				order.setCanCancel(basicInfo.getIntValue("canCancel"));
				order.setCancelDesc(basicInfo.getString("cancelDesc"));
				
				order.setShare(JSON.toJavaObject(
						basicInfo.getJSONObject("share"),
						Share.class));
				
				// Guest name and phone set here are defaults that the "guestname" and
				// "contactphone" keys in "data" replace further down.
				order.setRealCheckName(basicInfo.getString("guestName"));
				order.setRealCheckPhone(basicInfo.getString("contactphone"));
			}

			JSONObject data = object.getJSONObject("data");
			if (data != null) {
				// Copies "data" into a plain HashMap sized to its entry count, so the lookups
				// below and the map stored at the end work on a java.util map.
				HashMap<String, Object> map = new HashMap<String, Object>(
						data.size());
				map.putAll(data);
				if (map.containsKey("roomtype")) {
					order.setRoomType(map.get("roomtype").toString());
				}
				if (map.containsKey("hotelid")) {
					order.setWebHotelId(map.get("hotelid").toString());
				}
				// "session.userrank" is used only as a fallback, when the rank set so far is null
				// or empty.
				if (TextUtils.isEmpty(order.getUserRank())) {
					if (map.containsKey("session.userrank")) {
						order.setUserRank(map.get("session.userrank")
								.toString());
					}
				}
				// "roomcount" overrides the room count from "basicInfo" only when it parses as an
				// integer; "3" sets 3, while "3 rooms" throws inside the try and the earlier value
				// is kept.
				if (map.containsKey("roomcount")) {
					try {
						order.setRoomNum(Integer.parseInt(map.get("roomcount")
								.toString()));
					} catch (Exception e) {
					}
				}
				if (map.containsKey("tel400")) {
					order.setTel400(map.get("tel400").toString());
				}
				if (map.containsKey("canUseCoin")) {
					// Only the exact string "1" turns coin use on; "0", "true" or any other value
					// leaves the flag unchanged.
					if (TextUtils.equals("1", map.get("canUseCoin").toString())) {
						order.setUseCoin(true);
					}
				}
				if (map.containsKey("guestname")) {
					order.setRealCheckName(CommonUtils.getMapString(map,
							"guestname"));
				}

				if (map.containsKey("contactphone")) {
					order.setRealCheckPhone(CommonUtils.getMapString(map,
							"contactphone"));
				}
				// The whole copied map is stored, including keys already read into their own
				// fields.
				order.setWebOrderInfo(map);
			}
			// Runs whether or not "groups" exists; a missing key hands null to parseGroupArray.
			order.setOrderFormItemGroups(OrderFormItem.OrderFormItemGroup
					.parseGroupArray(object.getJSONArray("groups")));
		}

		return order;
	}

}
