package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The backend stand-in's reviews of a stay: the quick rating of an order (/hotel/v1/orderCommentInfo,
 * /hotel/v1/orderComment), the photo review's tag catalogue (/innmall_comments/v1/ragslist) and the
 * photo review itself (/innmall_comments/v1/add). Reviews land in StubState.comments(hid), which the
 * hotel's review list (/innmall_comments/v1/hotelist) shows; the order is then marked hasComment 1.
 */
final class StubComments {
    /** The tag catalogue, one group per kind. */
    static final String[][] TAGS = {
            {"1", "干净整洁", "床很舒服", "早餐丰盛"},
            {"2", "交通方便", "安静", "景色好"},
            {"3", "服务热情", "性价比高", "隔音差"}};

    private final StubServer server;

    StubComments(StubServer server) {
        this.server = server;
    }

    JSONObject info(StubServer.Request r) {
        JSONObject result = new JSONObject();
        result.put("title", "评价订单");
        result.put("hotelScoreText", "酒店评分");
        result.put("innmallScoreText", "App服务评分");
        result.put("positiveRes", "住得满意？说说哪里好吧～");
        result.put("negativeRes", "哪里不满意？说出来帮大家避坑～");
        return StubServer.ok(result);
    }

    /** The quick rating: orderID is the order's outId. */
    JSONObject rate(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        JSONObject order = user == null ? null : order(user, "outId", r.get("orderID"));
        if (order == null) {
            return StubServer.fail(0, "订单不存在");
        }
        JSONObject comment = comment(user, r.get("hid"), r.get("content"), r.params.getIntValue("hotelScore"));
        comment.put("innmallScore", r.params.getIntValue("innmallScore"));
        comment.put("side", r.params.getIntValue("side"));
        order.put("hasComment", 1);
        return StubServer.fail(1, "");
    }

    JSONObject tags(StubServer.Request r) {
        JSONArray groups = new JSONArray();
        for (String[] group : TAGS) {
            JSONArray tags = new JSONArray();
            for (int i = 1; i < group.length; i++) {
                tags.add(new JSONObject().fluentPut("kind", group[0]).fluentPut("name", group[i]));
            }
            groups.add(tags);
        }
        // the tags this user put on earlier photos
        JSONArray used = new JSONArray();
        StubState.User user = server.state.userOf(r.token);
        synchronized (server.state) {
            for (List<JSONObject> list : server.state.commentLists()) {
                for (JSONObject c : list) {
                    if (user != null && user.uid.equals(c.getString("uid")) && c.getJSONArray("tags") != null) {
                        used.addAll(c.getJSONArray("tags"));
                    }
                }
            }
        }
        return StubServer.ok(new JSONObject().fluentPut("results", groups).fluentPut("usertags", used));
    }

    /** The photo review: "comment" is the whole review as JSON. */
    JSONObject add(StubServer.Request r) {
        StubState.User user = server.state.userOf(r.token);
        if (user == null) {
            return StubServer.fail(3, "请先登录");
        }
        JSONObject c = r.params.get("comment") instanceof JSONObject ? r.params.getJSONObject("comment") : JSON.parseObject(r.get("comment"));
        if (c == null || c.getString("content") == null || c.getString("content").trim().isEmpty()) {
            return StubServer.fail(0, "评论内容不能为空");
        }
        if (c.getString("vated") == null) {
            return StubServer.fail(0, "请选择赞或吐槽");
        }
        // vated "0" is a like and "1" a spit; the hotel's average counts them as 5 and 1
        JSONObject comment = comment(user, c.getString("hid"), c.getString("content"), "0".equals(c.getString("vated")) ? 5 : 1);
        comment.put("vated", c.getString("vated"));
        comment.put("pic", c.getString("pic"));
        JSONArray tags = c.getJSONArray("tags") == null ? new JSONArray() : c.getJSONArray("tags");
        for (int i = 0; i < tags.size(); i++) {
            tags.getJSONObject(i).put("card_id", c.getString("pic"));
        }
        comment.put("tags", tags);
        JSONObject order = order(user, "innerId", c.getString("order_id"));
        if (order != null) {
            order.put("hasComment", 1);
        }
        return StubServer.fail(1, "");
    }

    private JSONObject order(StubState.User user, String key, String id) {
        synchronized (server.state) {
            for (JSONObject o : server.state.orders(user.uid)) {
                if (id != null && (id.equals(o.getString(key)) || id.equals(o.getString("innerId")))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** A new review, newest first in the hotel's list. */
    private JSONObject comment(StubState.User user, String hid, String content, int score) {
        JSONObject comment = new JSONObject();
        comment.put("uid", user.uid);
        comment.put("nickname", user.name.isEmpty() ? user.phone : user.name);
        comment.put("headimgurl", "");
        comment.put("content", content == null ? "" : content);
        comment.put("score", score);
        comment.put("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        List<JSONObject> list = server.state.comments(hid);
        synchronized (list) {
            list.add(0, comment);
        }
        return comment;
    }
}
