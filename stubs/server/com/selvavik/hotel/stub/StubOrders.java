package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The backend stand-in's own bookings (bookingType 1) and the user's orders, kept per user in
 * StubState.orders(uid) as flat order JSON (innerId, hid, hotelName, checkIn, status, statusDesc ...):
 * verify (/order/v1/kflq_verify: price and the confirm form), create (/order/v1/kflq_create), list
 * (/order/v1/kflq_list), detail (/order/v1/kflq_detail), cancel (/order/v1/cancel), delete
 * (/order/v1/delete) and the pay options (/order/v1/payVerify). Status 0 = booked, 1 = cancelled.
 */
final class StubOrders {
    private final StubServer server;
    private int next = 1000;

    StubOrders(StubServer server) {
        this.server = server;
    }

    private JSONObject room(JSONObject hotel, String roomId) {
        JSONArray rooms = hotel == null ? null : hotel.getJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.getJSONObject(i).getString("roomId").equals(roomId)) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject item(String type, String id, String key, String value) {
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("id", id);
        item.put("name", id);
        item.put("key", key);
        item.put("value", value);
        return item;
    }

    /** The price of the stay and the confirm form: room count, guest, contact phone, arrival time. */
    JSONObject verify(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        if (user == null) {
            return StubServer.fail(13, "请先登录");
        }
        JSONObject hotel = server.hotel(r.get("hid"));
        JSONObject room = room(hotel, r.get("roomId"));
        int nights = StubServer.nights(r.get("checkin"), r.get("checkout"));
        int roomNum = Integer.parseInt(r.get("roomNum") == null ? "1" : r.get("roomNum"));
        if (room == null || (room.containsKey("left") && room.getIntValue("left") <= 0)) {
            return StubServer.fail(3, "房型不可预订，为您获取最新房态");
        }
        if (nights <= 0 || roomNum < 1 || roomNum > 5) {
            return StubServer.fail(0, "入住日期或房间数有误");
        }
        JSONArray prices = new JSONArray();
        java.time.LocalDate day = java.time.LocalDate.parse(r.get("checkin"));
        for (int i = 0; i < nights; i++) {
            JSONObject p = new JSONObject();
            p.put("key", day.plusDays(i).toString());
            p.put("value", "￥" + room.getIntValue("price") + "x" + roomNum);
            prices.add(p);
        }
        JSONObject priceDetail = new JSONObject();
        priceDetail.put("text", prices);
        JSONObject orderInfo = new JSONObject();
        orderInfo.put("totalPrice", String.valueOf(room.getIntValue("price") * nights * roomNum));
        orderInfo.put("fnPrice", room.getString("price"));
        orderInfo.put("userRank", "");
        orderInfo.put("priceDetail", priceDetail);
        JSONObject rooms = item("addRoom", "roomNum", "房间数", roomNum + "间");
        rooms.put("roomMaxNum", 5);
        rooms.put("ifCustomer", 1);
        JSONObject arrival = item("choice", "arriveTime", "到店时间", "18:00之前");
        arrival.put("choice_data", JSONArray.parseArray("[{\"key\":\"18:00之前\",\"value\":\"18\"},{\"key\":\"20:00之前\",\"value\":\"20\"},{\"key\":\"23:59之前\",\"value\":\"24\"}]"));
        JSONArray items = new JSONArray();
        items.add(rooms);
        items.add(item("edit", "guestname", "入住人", user.name));
        items.add(item("edit", "contactphone", "联系手机", user.phone));
        items.add(arrival);
        JSONObject group = new JSONObject();
        group.put("groupName", "入住信息");
        group.put("items", items);
        group.put("extraText", "房间整晚保留至到店时间，请按时入住");
        JSONObject result = new JSONObject();
        result.put("tips", "到店付款###入住当天18:00前可免费取消");
        result.put("orderInfo", orderInfo);
        result.put("groups", new JSONArray(java.util.Collections.singletonList(group)));
        return StubServer.ok(result);
    }

    JSONObject create(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        if (user == null) {
            return StubServer.fail(13, "请先登录");
        }
        r.params.put("roomNum", r.get("roomcount"));
        JSONObject verified = verify(r);
        if (verified.getIntValue("stat") != 1) {
            return verified;
        }
        String guests = r.get("guestname");
        if (guests == null || guests.trim().isEmpty()) {
            return StubServer.fail(0, "请填写入住人姓名");
        }
        if (r.get("contactphone") == null || !r.get("contactphone").matches("1\\d{10}")) {
            return StubServer.fail(0, "请填写正确的联系电话");
        }
        JSONObject vouch = null;
        if (r.get("vouchData") != null) { // a guaranteed booking: the card data is encrypted
            try {
                vouch = JSONObject.parseObject(r.get("vouchData"));
                JSONObject card = JSONObject.parseObject(decryptCard(vouch.getString("creditcard")));
                if (!card.getString("cardNum").matches("\\d{12,19}") || !card.getString("cvv").matches("\\d{3}")
                        || !card.getString("expiredTime").matches("\\d{6}")) {
                    return StubServer.fail(0, "信用卡信息有误");
                }
            } catch (Exception e) {
                return StubServer.fail(0, "担保信息无法识别");
            }
        }
        JSONObject hotel = server.hotel(r.get("hid"));
        JSONObject order = new JSONObject();
        synchronized (server.state) {
            if ("1".equals(r.get("canUseCoin"))) { // a free night for five coins
                if (user.coins < 5 || server.state.freeRoomsToday <= 0) {
                    return StubServer.fail(0, "鹰币不足或今日兑换已满");
                }
                user.coins -= 5;
                server.state.freeRoomsToday--;
            }
            order.put("innerId", "A" + (next++));
            order.put("outId", "HT" + System.currentTimeMillis() % 100000000L);
            order.put("bookingType", 1);
            order.put("hid", hotel.getString("hid"));
            order.put("hotelName", hotel.getString("name"));
            order.put("address", hotel.getString("address"));
            order.put("tel", hotel.getString("phone"));
            order.put("lat", hotel.getString("lat"));
            order.put("lnt", hotel.getString("lnt"));
            order.put("roomType", r.get("roomId"));
            order.put("roomTypeDesc", room(hotel, r.get("roomId")).getString("roomName"));
            order.put("checkIn", r.get("checkin"));
            order.put("checkOut", r.get("checkout"));
            order.put("roomNum", Integer.parseInt(r.get("roomcount")));
            order.put("totalPrice", verified.getJSONObject("result").getJSONObject("orderInfo").getString("totalPrice"));
            order.put("payMode", "到店付款");
            order.put("guestName", guests);
            order.put("contactphone", r.get("contactphone"));
            order.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.put("status", 0);
            order.put("statusDesc", "预订成功");
            if (vouch != null) {
                order.put("vouchBank", vouch.getString("bankCode"));
                order.put("vouchCard", vouch.getString("cardNum"));
                order.put("vouchMoney", vouch.getJSONObject("vouchData").getString("vouchMoney"));
            }
            server.state.orders(user.uid).add(0, order);
        }
        JSONObject basic = new JSONObject();
        basic.put("price_total", order.getString("totalPrice"));
        basic.put("userrank", "");
        JSONObject payInfo = new JSONObject();
        payInfo.put("needPay", 0);
        payInfo.put("payStatus", 0);
        JSONObject result = new JSONObject();
        result.put("innerId", order.getString("innerId"));
        result.put("outId", order.getString("outId"));
        result.put("status", 0);
        result.put("statusDesc", "预订成功");
        result.put("tips", "酒店将为您保留房间至到店时间###订单号" + order.getString("outId"));
        result.put("basicInfo", basic);
        result.put("payInfo", payInfo);
        return StubServer.ok(result);
    }

    /** The guarantee form's card data: AES of the JSON with the app's card key, Base64. */
    static String decryptCard(String encrypted) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("kflqVouchCard#16".getBytes(), "AES"));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encrypted)), "UTF-8");
    }

    /** sinceId "0" is the first page; the next page starts after the order whose innerId is sinceId. */
    JSONObject list(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        if (user == null) {
            return StubServer.fail(13, "请先登录");
        }
        int size = Integer.parseInt(r.get("pageSize") == null ? "10" : r.get("pageSize"));
        JSONArray page = new JSONArray();
        String since = "";
        synchronized (server.state) {
            List<JSONObject> all = server.state.orders(user.uid);
            int from = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getString("innerId").equals(r.get("sinceId"))) {
                    from = i + 1;
                }
            }
            for (int i = from; i < all.size() && page.size() < size; i++) {
                JSONObject order = all.get(i).clone();
                order.put("canDel", order.getIntValue("status") == 0 ? 0 : 1);
                order.put("delDesc", "未入住的订单请先取消");
                page.add(order);
                since = i + 1 < all.size() ? all.get(i).getString("innerId") : "";
            }
        }
        JSONObject result = new JSONObject();
        result.put("sinceId", since);
        result.put("orders", page);
        return StubServer.ok(result);
    }

    private JSONObject find(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        if (user != null) {
            for (JSONObject order : server.state.orders(user.uid)) {
                if (order.getString("innerId").equals(r.get("innerId"))) {
                    return order;
                }
            }
        }
        return null;
    }

    JSONObject detail(StubServer.Request r) {
        JSONObject order;
        synchronized (server.state) {
            if ((order = find(r)) == null) {
                return StubServer.fail(0, "订单不存在");
            }
            order = order.clone();
        }
        boolean active = order.getIntValue("status") == 0;
        JSONObject status = new JSONObject();
        status.put("status", order.getIntValue("status"));
        status.put("statusDesc", order.getString("statusDesc"));
        status.put("tips", active ? "请于入住当天18:00前到店###如需帮助请<a href=\"tel:" + order.getString("tel") + "\">致电酒店</a>" : "");
        JSONObject basic = new JSONObject();
        for (String[] k : new String[][] {{"innerId", "innerId"}, {"outId", "outId"}, {"hid", "hid"}, {"hotelName", "hotelName"},
                {"roomName", "roomTypeDesc"}, {"hotelAddress", "address"}, {"hotelTel", "tel"}, {"checkIn", "checkIn"},
                {"checkOut", "checkOut"}, {"totalPrice", "totalPrice"}, {"payMode", "payMode"}, {"roomNum", "roomNum"},
                {"createTime", "createTime"}, {"guestName", "guestName"}, {"contactphone", "contactphone"}}) {
            basic.put(k[0], order.get(k[1]));
        }
        basic.put("lat", order.getDoubleValue("lat"));
        basic.put("lnt", order.getDoubleValue("lnt"));
        basic.put("hasComment", order.getIntValue("hasComment"));
        basic.put("payInfo", order.getJSONObject("payInfo"));
        JSONObject share = new JSONObject();
        share.put("title", order.getString("hotelName"));
        share.put("weixin", "我预订了" + order.getString("hotelName"));
        basic.put("share", share);
        basic.put("canCancel", active ? 1 : 0);
        basic.put("cancelDesc", "订单当前不可取消");
        JSONObject result = new JSONObject();
        result.put("bookingType", order.getIntValue("bookingType"));
        result.put("orderStatus", status);
        result.put("basicInfo", basic);
        JSONArray items = new JSONArray();
        items.add(item("basic", "outId", "订单号", order.getString("outId")));
        items.add(item("basic", "guestname", "入住人", order.getString("guestName")));
        items.add(item("basic", "contactphone", "联系手机", order.getString("contactphone")));
        items.add(item("basic", "totalPrice", "订单总价", "￥" + order.getString("totalPrice")));
        items.add(item("basic", "payMode", "付款方式", order.getString("payMode")));
        JSONObject tel = item("tel", "tel", "酒店电话", order.getString("tel"));
        tel.put("tel", order.getString("tel"));
        items.add(tel);
        JSONObject group = new JSONObject();
        group.put("items", items);
        result.put("groups", new JSONArray(java.util.Collections.singletonList(group)));
        if (order.getIntValue("bookingType") != 1) {
            JSONObject data = new JSONObject();
            data.put("rule", order.getString("rule"));
            data.put("hotelid", order.getString("hid"));
            data.put("order_id", order.getString("outId"));
            data.put("pay_first", "0");
            data.put("pay_total_price", order.getString("totalPrice"));
            result.put("data", data);
        }
        return StubServer.ok(result);
    }

    JSONObject cancel(StubServer.Request r) {
        synchronized (server.state) {
            JSONObject order = find(r);
            if (order == null) {
                return StubServer.fail(0, "订单不存在");
            }
            if (order.getIntValue("status") != 0) {
                return StubServer.fail(0, "订单当前不可取消");
            }
            order.put("status", 1);
            order.put("statusDesc", "已取消");
        }
        return StubServer.ok(new JSONObject());
    }

    JSONObject delete(StubServer.Request r) {
        synchronized (server.state) {
            JSONObject order = find(r);
            if (order == null) {
                return StubServer.fail(0, "订单不存在");
            }
            if (order.getIntValue("status") == 0) {
                return StubServer.fail(0, "未入住的订单请先取消");
            }
            server.state.orders(server.state.userOf(r.token).uid).remove(order);
        }
        return StubServer.ok(new JSONObject());
    }

    /** Own bookings are paid at the hotel; an order on a chain's site that asks for payment is paid there with Alipay. */
    JSONObject payOptions(StubServer.Request r) {
        JSONObject order;
        synchronized (server.state) {
            if ((order = find(r)) == null) {
                return StubServer.fail(0, "订单不存在");
            }
        }
        JSONObject web = new JSONObject();
        web.put("title", "在线支付");
        JSONObject pay = order.getJSONObject("payInfo");
        web.put("payTypes", pay == null || pay.getIntValue("needPay") == 0 || pay.getIntValue("payStatus") != 0 ? new JSONArray()
                : JSONArray.parseArray("[{\"type\":\"alipay\",\"name\":\"支付宝\",\"tip\":\"推荐安装支付宝客户端的用户使用\"}]"));
        web.put("tips", "请在入住前完成支付");
        JSONObject result = new JSONObject();
        result.put("hotelwebpay", web);
        result.put("params", new JSONArray());
        return StubServer.ok(result);
    }
}
