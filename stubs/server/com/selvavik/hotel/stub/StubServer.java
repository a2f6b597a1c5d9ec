package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (AppConstants.serverUrl), on 127.0.0.1 and a free port. It speaks
 * the client's wire format: form POST time/sign/data[/mode], data = Base64(AES-ECB(json)) with the
 * key of the native stand-in stubs/innmallkey, sign = md5_hex(data + time + key); replies are the
 * envelope {stat, msg, result} sent as Base64(AES-ECB(gzip(json))), as HttpClient.decryptResponse
 * reads them. Users, tokens, SMS codes and captchas live in StubState, cities and hotels come
 * from stubdata.json (StubData).
 */
public final class StubServer {
    /** The key nativegetKey() of stubs/innmallkey/innmallkey.c returns. */
    static final String KEY = "selvavik-stubkey";

    interface Handler {
        JSONObject handle(Request request) throws Exception;
    }

    static final class Request {
        final JSONObject params;
        final String token;

        Request(JSONObject params, String token) {
            this.params = params;
            this.token = token;
        }

        String get(String name) {
            return params.getString(name);
        }

        /** The client version the app sends in its "p" metadata. */
        String clientVersion() {
            JSONObject p = params.getJSONObject("p");
            return p == null ? null : p.getString("version");
        }
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    public final StubState state;
    final StubData data;

    private StubServer() throws IOException {
        data = StubData.load();
        state = new StubState();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);

        routes.put("/system/v1/iamcoming", this::startInfo);
        routes.put("/city/list", this::cityList);
        routes.put("/system/v1/checkversion", this::checkVersion);
        routes.put("/kflq_webcfg/v1/update", this::webConfigVersions);
        routes.put("/kflq_webcfg/v1/down", this::webConfig);
        routes.put("/user/v1/authdevice", this::authDevice);
        routes.put("/user/v1/phoneauth", this::phoneAuth);
        routes.put("/user/v1/alidatecode", this::captchaUrl);
        routes.put("/user/v1/authphone", this::authPhone);
        routes.put("/assist/sm/upsmsto", this::upSms);
        routes.put("/user/v1/show", this::showUser);
    }

    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            System.out.println("[stub-server] listening on " + server.url());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL to put into AppConstants.serverUrl, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** The code drawn on the last captcha picture, or null. */
    public String lastCaptchaCode() {
        return state.lastCaptchaCode();
    }

    /** Creates the user of this phone if needed and returns a fresh user token for it. */
    public String loginToken(String phone) {
        return state.login(phone);
    }

    /** The user of this phone (created if needed); tests may set its fields. */
    public StubState.User user(String phone) {
        return state.user(phone);
    }

    /** Makes /system/v1/checkversion offer this version (null: "no update", the default). */
    public void setLatestVersion(String version, boolean force, String desc) {
        state.latestVersion = version;
        state.forceUpdate = force;
        state.updateDesc = desc;
    }

    /** A web page /system/v1/iamcoming asks the app to open at start (null: none, the default). */
    public void setStartPage(String url) {
        state.startPage = url;
    }

    /** After this many SMS codes to one phone since its last login, a picture captcha is asked (default 3). */
    public void requireCaptchaAfter(int codes) {
        state.captchaAfter = codes;
    }

    // ---------------------------------------------------------------- wire format

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/captcha/")) {
                byte[] png = state.captchaPng(path.substring("/captcha/".length()).replace(".png", ""));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                System.out.println("[stub-server] no handler for " + ex.getRequestMethod() + " " + path);
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String payload = form.getOrDefault("data", "");
            JSONObject reply;
            if (!sign(payload, form.get("time")).equals(form.get("sign"))) {
                System.out.println("[stub-server] POST " + path + ": sign does not match");
                reply = fail(0, "签名错误");
            } else {
                JSONObject params = payload.isEmpty() ? new JSONObject() : JSON.parseObject(decodePayload(payload, form.get("mode")));
                String token = ex.getRequestHeaders().getFirst("Authorization");
                reply = handler.handle(new Request(params, token == null ? "" : token));
                JSONObject shown = params.clone();
                shown.remove("p");
                System.out.println("[stub-server] POST " + path + " " + shown + " -> stat " + reply.get("stat"));
            }
            send(ex, 200, "text/plain; charset=utf-8", encrypt(JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static String sign(String payload, String time) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest((payload + time + KEY).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** mode "plain": JSON as is; "gzip_encrypt": Base64(AES(gzip)); no mode: Base64(AES). */
    private static String decodePayload(String payload, String mode) throws Exception {
        if ("plain".equals(mode)) {
            return payload;
        }
        byte[] clear = aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(payload));
        if ("gzip_encrypt".equals(mode)) {
            clear = new GZIPInputStream(new ByteArrayInputStream(clear)).readAllBytes();
        }
        return new String(clear, StandardCharsets.UTF_8);
    }

    static String encrypt(String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, bytes.toByteArray()));
    }

    private static byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
    }

    static JSONObject ok(Object result) {
        JSONObject reply = fail(1, "");
        reply.put("result", result);
        return reply;
    }

    static JSONObject fail(int stat, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("stat", stat);
        reply.put("msg", msg);
        return reply;
    }

    // ---------------------------------------------------------------- start-up, cities, version, web configs

    private JSONObject startInfo(Request r) {
        JSONObject info = new JSONObject();
        String page = state.startPage;
        info.put("syscode", page == null ? 0 : -1);
        info.put("itemtype", page == null ? "" : "wap");
        info.put("itemvalue", page == null ? "" : page);
        return ok(info);
    }

    /** stat 2 tells the client that its list (versionDate) is current. */
    private JSONObject cityList(Request r) {
        if (data.cityVersion.equals(r.get("versionDate"))) {
            return fail(2, "城市列表已是最新");
        }
        JSONObject result = new JSONObject(true);
        result.put("versionDate", data.cityVersion);
        for (int i = 0; i < data.cities.size(); i++) {
            JSONObject city = data.cities.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"cityName", "cityNamePY", "isProvCapital", "local"}) {
                item.put(key, city.get(key));
            }
            String header = city.getString("cityNamePY").substring(0, 1).toUpperCase();
            if (city.getBooleanValue("hot")) {
                addTo(result, "热点城市", item);
            }
            addTo(result, header, item);
        }
        return ok(result);
    }

    private static void addTo(JSONObject groups, String header, JSONObject item) {
        JSONArray list = groups.getJSONArray(header);
        if (list == null) {
            groups.put(header, list = new JSONArray());
        }
        list.add(item);
    }

    private JSONObject checkVersion(Request r) {
        String client = r.clientVersion();
        JSONObject result = new JSONObject();
        String latest = state.latestVersion;
        result.put("client_version", client);
        result.put("server_version", latest == null ? client : latest);
        result.put("force", state.forceUpdate ? "1" : "0");
        result.put("force_desc", state.forceUpdate ? state.updateDesc : null);
        result.put("desc", state.updateDesc);
        result.put("url", url() + "/apk/innMall_" + (latest == null ? client : latest) + ".apk");
        return ok(result);
    }

    /** Bare {"cfgs": {rule: {version, lua_dependencies}}}, no envelope. */
    private JSONObject webConfigVersions(Request r) {
        JSONObject cfgs = new JSONObject();
        for (Map.Entry<String, Object> e : data.webConfigs.entrySet()) {
            JSONObject config = (JSONObject) e.getValue();
            JSONObject entry = new JSONObject();
            entry.put("version", config.getString("version"));
            entry.put("lua_dependencies", config.getJSONArray("lua_dependencies"));
            cfgs.put(e.getKey(), entry);
        }
        JSONObject reply = new JSONObject();
        reply.put("cfgs", cfgs);
        return reply;
    }

    /** The channel config itself, bare. */
    private JSONObject webConfig(Request r) {
        JSONObject config = data.webConfigs.getJSONObject(r.get("rule"));
        return config == null ? fail(0, "无此配置") : config;
    }

    // ---------------------------------------------------------------- login

    private JSONObject authDevice(Request r) {
        return ok(state.registerDevice(r.get("pushToken")));
    }

    /** Without validateCode: send an SMS code, or ask for the picture captcha (validateCode "1"). */
    private JSONObject phoneAuth(Request r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(0, "请输入有效手机号码");
        }
        JSONObject result = new JSONObject();
        String captcha = r.get("validateCode");
        boolean sent = captcha == null ? state.requestSmsCode(phone) : state.passCaptcha(r.token, phone, captcha);
        result.put("validateCode", sent ? "0" : "1");
        return ok(result);
    }

    private JSONObject captchaUrl(Request r) {
        JSONObject result = new JSONObject();
        result.put("codeUrl", url() + "/captcha/" + state.newCaptcha(r.token) + ".png");
        return ok(result);
    }

    private JSONObject authPhone(Request r) {
        String token = state.loginWithSms(r.get("phone"), r.get("verify"));
        if (token == null) {
            return fail(2, "验证码错误或已失效");
        }
        JSONObject result = new JSONObject();
        result.put("token", token);
        result.put("uid", state.userOf(token).uid);
        return ok(result);
    }

    /** The server's up-link number and text for "code not received" (the user sends it). */
    private JSONObject upSms(Request r) {
        JSONObject result = new JSONObject();
        result.put("upnumber", StubState.UP_NUMBER);
        result.put("content", "登录验证码{{vcode}}");
        return ok(result);
    }

    private JSONObject showUser(Request r) {
        StubState.User user = state.userOf(r.token);
        return user == null ? fail(13, "请先登录") : ok(user.toJson());
    }
}
