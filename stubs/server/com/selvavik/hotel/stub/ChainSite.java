package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a hotel chain's own web site (the chain "001" of stubdata.json's webConfigs), which
 * the app's Lua scripts drive. On 127.0.0.1 and a free port, in memory: a session cookie CSID, a
 * picture captcha and SMS codes, member login (5 wrong passwords lock the account), registration,
 * room search with the rooms left (and a member's coupon), and orders that can be created and queried. Form POST in, JSON
 * out: {code: 0 ok / else, msg, ...}.
 */
public final class ChainSite {
    static final class Member {
        String cardNo, mobile, password, name;
        int failures;
    }

    static final class Session {
        String captcha;
        Member member;
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Random random = new Random();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> roomsLeft = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final JSONArray hotels;
    private String lastCaptcha;

    ChainSite(JSONArray hotels) throws IOException {
        this.hotels = hotels;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "chain-site");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A member the chain knows; returns its card number. */
    public synchronized String addMember(String mobile, String password, String name) {
        Member m = new Member();
        m.cardNo = String.valueOf(80000000 + members.size() + 1);
        m.mobile = mobile;
        m.password = password;
        m.name = name;
        members.put(m.cardNo, m);
        members.put(mobile, m);
        return m.cardNo;
    }

    /** The password of the member with this mobile or card number, or null. */
    synchronized String password(String account) {
        Member m = members.get(account);
        return m == null ? null : m.password;
    }

    /** The code of the captcha last shown to any session. */
    /** The SMS code last sent to this mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String lastCaptcha() {
        return lastCaptcha;
    }

    /** Sets how many rooms of this type the hotel has left (default 5). */
    public synchronized void setRoomsLeft(String hid, String roomId, int left) {
        roomsLeft.put(hid + "/" + roomId, left);
    }

    public synchronized JSONObject order(String orderNo) {
        return orders.get(orderNo);
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject reply;
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            String sid = null;
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            for (String part : cookie == null ? new String[0] : cookie.split(";\\s*")) {
                if (part.startsWith("CSID=") && sessions.containsKey(part.substring(5))) {
                    sid = part.substring(5);
                }
            }
            if (sid == null) {
                sid = Long.toHexString(random.nextLong());
                sessions.put(sid, new Session());
                ex.getResponseHeaders().add("Set-Cookie", "CSID=" + sid + "; Path=/");
            }
            Session s = sessions.get(sid);
            Map<String, String> form = parse(ex.getRequestURI().getRawQuery());
            form.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = ex.getRequestURI().getPath();
            if (path.equals("/captcha")) {
                s.captcha = lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
                try {
                    body = StubState.digitsPng(s.captcha);
                } catch (IOException e) {
                    body = new byte[0];
                }
                type = "image/png";
                reply = null;
            } else {
                reply = handle(path, form, s);
                body = null;
            }
            System.out.println("[chain-site] " + path + " -> " + (reply == null ? type : reply.toJSONString()));
        }
        if (body == null) {
            body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject handle(String path, Map<String, String> f, Session s) {
        switch (path) {
            case "/sms": {
                String mobile = f.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return reply(1, "请输入正确的手机号");
                }
                smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
                return reply(0, "验证码已发送");
            }
            case "/login": {
                if (s.captcha == null || !s.captcha.equals(f.get("captcha"))) {
                    s.captcha = null;
                    return reply(2, "验证码错误");
                }
                s.captcha = null;
                Member m = members.get(f.get("username"));
                if (m == null) {
                    return reply(3, "会员不存在");
                }
                if (m.failures >= 5) {
                    return reply(4, "密码错误次数过多，账户已锁定，请明天再试");
                }
                if (!m.password.equals(f.get("password"))) {
                    m.failures++;
                    return reply(3, "用户名或密码错误，还可尝试" + (5 - m.failures) + "次");
                }
                m.failures = 0;
                s.member = m;
                return member(reply(0, "登录成功"), m);
            }
            case "/register": {
                String mobile = f.get("mobile");
                if (mobile == null || f.get("smscode") == null || !f.get("smscode").equals(smsCodes.get(mobile))) {
                    return reply(2, "短信验证码错误");
                }
                if (members.containsKey(mobile)) {
                    return reply(5, "该手机号已注册");
                }
                if (f.get("password") == null || f.get("password").length() < 6) {
                    return reply(6, "密码至少6位");
                }
                smsCodes.remove(mobile);
                addMember(mobile, f.get("password"), f.get("name"));
                s.member = members.get(mobile);
                return member(reply(0, "注册成功"), s.member);
            }
            case "/rooms": {
                JSONObject hotel = null;
                for (int i = 0; i < hotels.size(); i++) {
                    if (hotels.getJSONObject(i).getString("hid").equals(f.get("hotel"))) {
                        hotel = hotels.getJSONObject(i);
                    }
                }
                if (hotel == null) {
                    return reply(7, "酒店不存在");
                }
                JSONArray rooms = new JSONArray();
                JSONArray given = hotel.getJSONArray("rooms");
                for (int i = 0; i < given.size(); i++) {
                    JSONObject r = given.getJSONObject(i);
                    JSONObject room = new JSONObject();
                    room.put("roomId", r.getString("roomId"));
                    room.put("roomName", r.getString("roomName"));
                    room.put("price", r.getIntValue("price") - (s.member == null ? 0 : 20));
                    room.put("left", left(hotel.getString("hid"), r.getString("roomId")));
                    room.put("total", room.getIntValue("price") * Math.max(1, StubServer.nights(f.get("checkin"), f.get("checkout"))));
                    rooms.add(room);
                }
                JSONObject reply = reply(0, "");
                reply.put("rooms", rooms);
                if (s.member != null) {
                    reply.put("coupon", 30); // a member's coupon: 30 off an order
                }
                return reply;
            }
            case "/order/create": {
                if (s.member == null) {
                    return reply(8, "请先登录");
                }
                String key = f.get("hotel") + "/" + f.get("room");
                int left = left(f.get("hotel"), f.get("room"));
                if (left <= 0) {
                    return reply(9, "该房型已订完");
                }
                roomsLeft.put(key, left - 1);
                JSONObject order = new JSONObject();
                order.put("orderNo", "C" + (100000 + orders.size() + 1));
                order.put("cardNo", s.member.cardNo);
                for (String k : new String[] {"hotel", "room", "checkin", "checkout", "guest", "phone", "card"}) {
                    order.put(k, f.get(k));
                }
                order.put("status", "已确认");
                orders.put(order.getString("orderNo"), order);
                JSONObject reply = reply(0, "预订成功");
                reply.put("order", order);
                return reply;
            }
            case "/order/query": {
                JSONObject order = orders.get(f.get("orderNo"));
                if (order == null || s.member == null || !s.member.cardNo.equals(order.getString("cardNo"))) {
                    return reply(10, "订单不存在");
                }
                JSONObject reply = reply(0, "");
                reply.put("order", order);
                return reply;
            }
            default:
                return reply(404, "页面不存在");
        }
    }

    private int left(String hid, String roomId) {
        Integer left = roomsLeft.get(hid + "/" + roomId);
        return left == null ? 5 : left;
    }

    private static JSONObject member(JSONObject reply, Member m) {
        JSONObject member = new JSONObject();
        member.put("cardNo", m.cardNo);
        member.put("mobile", m.mobile);
        member.put("name", m.name);
        reply.put("member", member);
        return reply;
    }

    private static JSONObject reply(int code, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
