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
    final StubHotelSearch hotelSearch;
    final StubOldScreens oldScreens = new StubOldScreens(this);
    /** The map web service's stand-in (AppConstants.mapApiUrl), plain JSON GETs under /ws/. */
    final StubMapService mapService;
    /** The stand-in web site of chain "001", which the chain's Lua scripts drive. */
    public final ChainSite chain;
    /** How many hotel pictures (/img/) were fetched. */
    public final java.util.concurrent.atomic.AtomicInteger hotelPictureGets = new java.util.concurrent.atomic.AtomicInteger();

    private StubServer() throws IOException {
        data = StubData.load();
        mapService = new StubMapService(data);
        chain = new ChainSite(data.hotels);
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
        routes.put("/city/locate", this::locateCity);
        routes.put("/hotel/v1/nearbyintro", this::nearbyIntro);
        routes.put("/system/v1/checkversion", this::checkVersion);
        routes.put("/kflq_webcfg/v1/update", this::webConfigVersions);
        routes.put("/kflq_webcfg/v1/down", this::webConfig);
        routes.put("/user/v1/authdevice", this::authDevice);
        routes.put("/user/v1/phoneauth", this::phoneAuth);
        routes.put("/user/v1/alidatecode", this::captchaUrl);
        routes.put("/user/v1/authphone", this::authPhone);
        routes.put("/user/v1/authwx", this::authWx);
        routes.put("/user/v1/authalipay", this::authAlipay);
        routes.put("/assist/sm/upsmsto", this::upSms);
        routes.put("/user/v1/register", this::register);
        routes.put("/innmall_recommend/v2/biz", this::recommend);
        routes.put("/user/v1/changepassword", this::changePassword);
        routes.put("/user/v1/sendpasswordmsg", this::sendPasswordMsg);
        routes.put("/user/v1/modifypassword", this::modifyPassword);
        routes.put("/user/v1/login", this::passwordLogin);
        routes.put("/user/v1/resetpassword", this::resetPassword);
        routes.put("/user/v1/verifyid", this::verifyId);
        routes.put("/user/v1/resetphone", this::resetPhone);
        routes.put("/user/v1/show", this::showUser);
        hotelSearch = new StubHotelSearch(data);
        routes.put("/hotel/v1/kflq_speedsearch", hotelSearch::speedSearch);
        routes.put("/hotel/v1/kflq_screening", hotelSearch::screening);
        routes.put("/hotelsearch/v1/initsearch", hotelSearch::initSearch);
        routes.put("/hotelsearch/v1/autocomplete", hotelSearch::autoComplete);
        routes.put("/hotelsearch/v1/feedback", hotelSearch::feedback);
        routes.put("/userhome/v1/kflq_homeinfo", r -> ok(data.userCenter));
        routes.put("/userhome/v1/kflq_setting", r -> ok(JSON.parseObject(data.settings.toJSONString().replace("{server}", url()))));
        routes.put("/user/v1/kflq_setting", this::updateSettings);
        routes.put("/user/v1/logout", this::logout);
        routes.put("/user/v1/phoneauth2", this::bindPhoneCode);
        routes.put("/user/v1/updatePhone", this::updatePhone);
        routes.put("/user/v1/authwxV2", this::bindWx);
        routes.put("/user/v1/unbindingwx", this::unbindWx);
        routes.put("/system/v1/getpulllist", this::pullList);
        routes.put("/userhome/v1/msglist", this::msgList);
        routes.put("/home/v1/kflq_homepage", this::homeNotice);
        routes.put("/hotel/v2/kflq_hoteldetail", this::hotelDetail);
        routes.put("/hotel/v1/clientgrab", this::clientGrab);
        routes.put("/webcfg/v1/roomstatus", this::roomStatus);
        routes.put("/order/v1/translate", this::translateOrder);
        routes.put("/order/v1/kflq_upload", this::uploadOrder);
        StubOrders orders = new StubOrders(this);
        routes.put("/order/v1/kflq_verify", orders::verify);
        routes.put("/order/v1/kflq_create", orders::create);
        routes.put("/order/v1/kflq_list", orders::list);
        routes.put("/order/v1/kflq_detail", orders::detail);
        routes.put("/order/v1/cancel", orders::cancel);
        routes.put("/order/v1/delete", orders::delete);
        routes.put("/order/v1/payVerify", orders::payOptions);
        routes.put("/hotel/v1/addfavorite", r -> favorite(r, true));
        routes.put("/hotel/v1/cancelfavorite", r -> favorite(r, false));
        routes.put("/userhome/v1/myfavorites", this::myFavorites);
        routes.put("/innmall_comments/v1/hotelist", this::hotelComments);
        StubComments comments = new StubComments(this);
        routes.put("/hotel/v1/orderCommentInfo", comments::info);
        routes.put("/hotel/v1/orderComment", comments::rate);
        routes.put("/innmall_comments/v1/ragslist", comments::tags);
        routes.put("/innmall_comments/v1/add", comments::add);
        routes.put("/highlevel/v1/kflq_corplist", this::corpGroups);
        routes.put("/highlevel/v1/kflq_update_corplist", this::bindCorps);
        routes.put("/highlevel/v1/corplist", r -> brandCorps(r, false));
        routes.put("/highlevel/v1/update_corplist", r -> brandCorps(r, true));
        routes.put("/innmallpay/wallet", this::wallet);
        routes.put("/innmallpay/detail", this::walletDetail);
        routes.put("/innmallpay/withdraw", this::withdraw);
        routes.put("/balance/v1/amount", this::storedValue);
        routes.put("/balance/v1/help", r -> ok(JSON.parseObject("{\"notice\":\"余额可在预订时抵扣房费，不可提现。\"}")));
        routes.put("/balance/v1/list", this::billings);
        routes.put("/mmb/v1/kflq_boundlist", this::boundCards);
        routes.put("/mmb/v1/kflq_noboundlist", this::unboundBrands);
        routes.put("/mmb/v1/kflq_binding", this::bindCard);
        routes.put("/mmb/v1/kflq_mycard", this::myCard);
        routes.put("/mmb/v1/kflq_cardintro", this::cardIntro);
        routes.put("/mmb/v1/unbinding", this::unbindCard);
        routes.put("/mmb/v1/bind_suggest_list", this::bindSuggestions);
        routes.put("/highlevel/v1/get_creditcard", this::creditCard);
        routes.put("/hotel/v1/fiveGiveOneActivity", this::fiveGiveOne);
        routes.put("/hotel/v1/prefiveGiveOne", this::preFiveGiveOne);
        routes.put("/order/v1/tuan_list", this::tuanOrders);
        routes.put("/user/v1/getActivityList", r -> ok(new JSONObject().fluentPut("item", state.campaigns)));
        routes.put("/user/v1/givemewxmoney", this::giveWxMoney);
        routes.put("/hotel/v1/hotelugc", oldScreens::hotelReport);
        routes.put("/hotel/v1/brandpromotion", oldScreens::brandPromotion);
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
        chain.stop();
    }

    /** The last SMS code "sent" to this phone, or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    /** Sends an SMS code to this phone, as the app's code requests do (read it with lastSmsCode). */
    public void sendSmsCode(String phone) {
        state.requestBindCode(phone);
    }

    /** The code drawn on the last captcha picture, or null. */
    public String lastCaptchaCode() {
        return state.lastCaptchaCode();
    }

    /** The destination-search feedback the app sent, oldest first. */
    public java.util.List<JSONObject> searchFeedbacks() {
        return hotelSearch.feedbacks;
    }

    /** The hotel information error reports the old hotel screen sent, oldest first. */
    public java.util.List<JSONObject> hotelReports() {
        return oldScreens.hotelReports;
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

    /** The password of an account (a card number or a phone), or null. */
    public String password(String account) {
        return state.password(account);
    }

    public void setPassword(String account, String password) {
        state.setPassword(account, password);
    }

    /** A web page /system/v1/iamcoming asks the app to open at start (null: none, the default). */
    public void setStartPage(String url) {
        state.startPage = url;
    }

    /** After this many SMS codes to one phone since its last login, a picture captcha is asked (default 3). */
    public void requireCaptchaAfter(int codes) {
        state.captchaAfter = codes;
    }

    /** A message for this phone's user (what the backend sends when an order, card or campaign changes). */
    public void addNotice(String phone, String grpid, String msg, JSONObject params) {
        state.addNotice(state.user(phone).uid, grpid, msg, params);
    }

    /** An order this phone's user holds (JSON as the order endpoints return it). */
    public void addOrder(String phone, JSONObject order) {
        synchronized (state) {
            state.orders(state.user(phone).uid).add(0, order);
        }
    }

    /** The orders this phone's user holds, newest first. */
    public java.util.List<JSONObject> orders(String phone) {
        return state.orders(state.user(phone).uid);
    }

    /** The error and crash reports posted to /service/v2.0/posterror, oldest first. */
    public java.util.List<String> errorReports() {
        return state.errorReports();
    }

    /** The customer-service messages this phone's user sent, oldest first. */
    public java.util.List<JSONObject> serviceMessages(String phone) {
        return state.serviceMessages(state.user(phone).uid);
    }

    /** Publishes a theme package; returns the URL the app downloads it from. */
    public String addTheme(String id, String version, byte[] apk) {
        state.putThemeFile(id + "_" + version + ".apk", apk);
        return url() + "/theme/" + id + "_" + version + ".apk";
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
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/ws/")) {
                String query = ex.getRequestURI().getRawQuery();
                JSONObject answer = mapService.answer(path, parseForm(query == null ? "" : query));
                System.out.println("[stub-server] GET " + path + "?" + ex.getRequestURI().getQuery() + " -> " + answer);
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        answer == null ? new byte[0] : answer.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/apk/")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path.substring("/apk/".length())));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && (path.startsWith("/campaign/") || path.startsWith("/img/"))) {
                if (path.startsWith("/img/"))
                    hotelPictureGets.incrementAndGet();
                send(ex, 200, "image/png", StubState.digitsPng(path.replaceAll("\\D", "")));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/avatar/")) {
                byte[] jpg = state.avatar(path.substring("/avatar/".length()).replace(".jpg", ""));
                send(ex, jpg == null ? 404 : 200, "image/jpeg", jpg == null ? new byte[0] : jpg);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/theme/")) {
                byte[] file = state.themeFile(path.substring("/theme/".length()));
                send(ex, file == null ? 404 : 200, "application/vnd.android.package-archive", file == null ? new byte[0] : file);
                return;
            }
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/usermsg/v1/uploadMessage")) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                Map<String, String> parts = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                JSONObject msg = state.userOf(token) == null ? fail(13, "请先登录") : state.addServiceMessage(state.userOf(token).uid, parts);
                send(ex, 200, "application/json; charset=utf-8", msg.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/luacfg/")) {
                byte[] zip = luaZip(path.substring(path.lastIndexOf('/') + 1));
                send(ex, zip == null ? 404 : 200, "application/zip", zip == null ? new byte[0] : zip);
                return;
            }
            if ("POST".equals(ex.getRequestMethod()) && path.equals("/service/v2.0/posterror")) {
                state.addErrorReport(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.US_ASCII));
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

    /** Text parts as they are; a file part (with a filename) becomes its name and length. */
    private static Map<String, String> parseMultipart(String contentType, byte[] body) {
        Map<String, String> parts = new HashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(;\\s*filename=\"([^\"]*)\")?").matcher(part);
            if (end < 0 || !name.find()) {
                continue;
            }
            String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            parts.put(name.group(1), name.group(3) != null ? name.group(3) + ":" + value.length()
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return parts;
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
    /** The position a request is about: its lat/lnt, else the device's own (p.curLat/curLnt). */
    private static double[] position(Request r) {
        if (r.get("lat") != null && r.get("lnt") != null) {
            return new double[]{Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lnt"))};
        }
        JSONObject p = r.params.getJSONObject("p");
        return p == null ? new double[2] : new double[]{p.getDoubleValue("curLat"), p.getDoubleValue("curLnt")};
    }

    /** The city whose centre is nearest to the device. */
    private JSONObject locateCity(Request r) {
        double[] at = position(r);
        if (at[0] == 0 && at[1] == 0) {
            return fail(0, "无法定位");
        }
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (int i = 0; i < data.cities.size(); i++) {
            String[] local = data.cities.getJSONObject(i).getString("local").split(",");
            double km = StubHotelSearch.distanceKm(at[0], at[1], Double.parseDouble(local[0]), Double.parseDouble(local[1]));
            if (km < bestKm) {
                bestKm = km;
                best = data.cities.getJSONObject(i);
            }
        }
        String[] local = best.getString("local").split(",");
        return ok(new JSONObject(true).fluentPut("cityName", best.getString("cityName"))
                .fluentPut("latitude", local[0]).fluentPut("longitude", local[1]));
    }

    /** The pictures of the hotel nearest to the position, within the search radius; empty when none is. */
    private JSONObject nearbyIntro(Request r) {
        double[] at = position(r);
        JSONObject best = null;
        double bestKm = StubHotelSearch.RADIUS_KM;
        for (int i = 0; i < data.hotels.size(); i++) {
            JSONObject hotel = data.hotels.getJSONObject(i);
            double km = StubHotelSearch.distanceKm(at[0], at[1], hotel.getDoubleValue("lat"), hotel.getDoubleValue("lnt"));
            if (km <= bestKm) {
                bestKm = km;
                best = hotel;
            }
        }
        JSONObject result = new JSONObject();
        if (best != null) {
            JSONArray imgs = new JSONArray();
            JSONArray photos = best.getJSONArray("photos");
            for (int i = 0; photos != null && i < photos.size(); i++) {
                imgs.add(new JSONObject().fluentPut("url", pictureUrl(best, i)));
            }
            JSONArray intro = new JSONArray();
            intro.add(new JSONObject().fluentPut("imgList", imgs));
            result.put("data", new JSONObject().fluentPut("introduction", intro));
        }
        return ok(result);
    }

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
        return config == null ? fail(0, "无此配置") : JSON.parseObject(config.toJSONString().replace("{chain}", chain.url()));
    }

    /** A zip of the chain's Lua scripts (name.zip holds name.lua), with the chain site's address set. */
    private byte[] luaZip(String name) throws IOException {
        String lua = name.replace(".zip", ".lua");
        java.io.InputStream in = StubServer.class.getResourceAsStream(lua);
        byte[] source;
        try (java.io.InputStream s = in != null ? in : new java.io.FileInputStream(StubData.SOURCE.replace("stubdata.json", lua))) {
            source = s.readAllBytes();
        } catch (java.io.FileNotFoundException e) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("lua/" + lua));
            zip.write(("CHAIN_URL = \"" + chain.url() + "\"\n").getBytes(StandardCharsets.UTF_8));
            zip.write(source);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** The url of the hotel's n-th photo, which the /img/ path serves. */
    private String pictureUrl(JSONObject hotel, int n) {
        return url() + "/img/" + hotel.getString("hid") + "_" + n + ".png";
    }

    /** Live room status: the chain's hotels are queried on its site by the app (its "query_rooms" script). */
    private JSONObject clientGrab(Request r) {
        return ok(grab(r, new JSONObject()));
    }

    /** Puts the grab list into the result when the hotel's chain has a web config. */
    private JSONObject grab(Request r, JSONObject result) {
        JSONObject hotel = hotel(r.get("hid"));
        String rule = hotel == null ? null : hotel.getString("hid").substring(0, 3);
        if (rule != null && data.webConfigs.containsKey(rule)) {
            JSONArray params = new JSONArray();
            for (String[] kv : new String[][] {{"hotel", hotel.getString("hid")}, {"checkin", r.get("checkIn")}, {"checkout", r.get("checkOut")}}) {
                JSONObject p = new JSONObject();
                p.put("key", kv[0]);
                p.put("value", kv[1]);
                params.add(p);
            }
            JSONObject grab = new JSONObject();
            grab.put("rule", rule);
            grab.put("action", "query_rooms");
            grab.put("params", params);
            result.put("grab", new JSONArray(java.util.Collections.singletonList(grab)));
        }
        return result;
    }

    /** The rooms a grab read on the chain's site (param: {hid, rooms: [{roomId, price, left}]}) become the hotel's. */
    private JSONObject roomStatus(Request r) {
        JSONObject status = JSON.parseObject(r.get("param"));
        JSONObject hotel = hotel(status.getString("hid"));
        if (hotel == null) {
            return fail(0, "没有找到该酒店");
        }
        synchronized (data) {
            JSONArray rooms = hotel.getJSONArray("rooms");
            for (Object o : status.getJSONArray("rooms")) {
                JSONObject grabbed = (JSONObject) o;
                for (int i = 0; i < rooms.size(); i++) {
                    if (rooms.getJSONObject(i).getString("roomId").equals(grabbed.getString("roomId"))) {
                        rooms.getJSONObject(i).put("price", grabbed.getIntValue("price"));
                        rooms.getJSONObject(i).put("left", grabbed.getIntValue("left"));
                    }
                }
            }
        }
        return ok(new JSONObject());
    }

    /** How a room is booked: a chain with a web config on its own site (type 0, after the chain's login), else here (type 1). */
    private JSONObject translateOrder(Request r) {
        JSONObject hotel = hotel(r.get("hid"));
        if (hotel == null) {
            return fail(0, "没有找到该酒店");
        }
        String rule = hotel.getString("hid").substring(0, 3);
        boolean chain = data.webConfigs.containsKey(rule);
        JSONArray params = new JSONArray();
        if (chain) {
            for (String[] kv : new String[][] {{"logintype", "member"}, {"hotelid", hotel.getString("hid")}, {"roomId", r.get("roomId")}}) {
                JSONObject p = new JSONObject();
                p.put("key", kv[0]);
                p.put("value", kv[1]);
                params.add(p);
            }
            for (Object room : hotel.getJSONArray("rooms")) { // a room the chain books only with a credit-card guarantee
                if (((JSONObject) room).getString("roomId").equals(r.get("roomId")) && ((JSONObject) room).containsKey("use_creditcard")) {
                    params.add(JSON.parseObject("{\"key\":\"use_creditcard\",\"value\":\"" + ((JSONObject) room).getString("use_creditcard") + "\"}"));
                }
            }
        }
        JSONObject booking = new JSONObject();
        booking.put("bookingType", chain ? 0 : 1);
        JSONObject result = new JSONObject();
        result.put("rule", rule);
        result.put("params", params);
        result.put("bookings", new JSONArray(java.util.Collections.singletonList(booking)));
        return ok(result);
    }

    /** An order booked on a chain's site, reported by the app: kept as the user's order. */
    private JSONObject uploadOrder(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject order = new JSONObject();
        synchronized (state) {
            for (JSONObject held : state.orders(user.uid)) {
                if (held.getString("innerId").equals(r.get("innerId"))) {
                    order = held; // an order the server holds is updated in place
                }
            }
            order.putIfAbsent("innerId", "W" + (System.nanoTime() % 1000000000L));
            for (String[] k : new String[][] {{"outId", "order_id"}, {"hid", "hid"}, {"hotelName", "hotelname"}, {"roomType", "roomtype"}, {"roomTypeDesc", "roomtypename"},
                    {"checkIn", "checkin"}, {"checkOut", "checkout"}, {"totalPrice", "price_total"}, {"guestName", "guestname"}, {"contactphone", "contactphone"}, {"rule", "rule"}}) {
                order.put(k[0], r.get(k[1]));
            }
            order.put("bookingType", 0);
            order.put("status", 0);
            order.put("statusDesc", r.get("order_status_desc") == null ? "预订成功" : r.get("order_status_desc"));
            if (!state.orders(user.uid).contains(order)) {
                state.orders(user.uid).add(0, order);
            }
        }
        JSONObject result = new JSONObject();
        result.put("innerId", order.getString("innerId"));
        result.put("tips", "订单已提交到" + r.get("hotelname"));
        return ok(result);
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
        JSONObject reply = ok(result);
        if (!sent && captcha != null) {
            reply.put("msg", "图片验证码错误");
        }
        return reply;
    }

    private JSONObject captchaUrl(Request r) {
        JSONObject result = new JSONObject();
        result.put("codeUrl", url() + "/captcha/" + state.newCaptcha(r.token) + ".png");
        return ok(result);
    }

    /** Login by SMS code; a name sent with it (the order form's guest) becomes the account's name. */
    private JSONObject authPhone(Request r) {
        String token = state.loginWithSms(r.get("phone"), r.get("verify"));
        if (token == null) {
            return fail(2, "验证码错误或已失效");
        }
        if (r.get("name") != null && !r.get("name").isEmpty()) {
            state.userOf(token).name = r.get("name");
        }
        JSONObject result = new JSONObject();
        result.put("token", token);
        result.put("uid", state.userOf(token).uid);
        return ok(result);
    }

    /** WeChat login: the stand-in's OAuth code names the account (its openid) itself. */
    private JSONObject authWx(Request r) {
        String openId = r.get("code");
        if (openId == null || openId.isEmpty()) {
            return fail(0, "微信授权失败，请重试");
        }
        String token = state.loginWithWx(openId);
        return auth(token, state.userOf(token));
    }

    /** Alipay login: the Alipay user id with the auth code the Alipay client handed the app. */
    private JSONObject authAlipay(Request r) {
        String userId = r.get("alipay_user_id");
        String code = r.get("auth_code");
        if (userId == null || userId.isEmpty() || code == null || code.isEmpty()) {
            return fail(0, "支付宝授权失败，请重试");
        }
        String token = state.loginWithAlipay(userId);
        return auth(token, state.userOf(token));
    }

    /** The city's areas of the asked kind, each with the stand-in hotels within 3 km and their lowest price; the city's hotels. */
    private JSONObject recommend(Request r) {
        String city = r.get("city");
        JSONArray results = new JSONArray();
        for (int i = 0; i < data.districts.size(); i++) {
            JSONObject district = data.districts.getJSONObject(i);
            if (!district.getString("city").equals(city) || !district.getString("stype").equals(r.get("stype"))) {
                continue;
            }
            String[] at = district.getString("location").split(",");
            int total = 0;
            double lowest = 0;
            for (int h = 0; h < data.hotels.size(); h++) {
                JSONObject hotel = data.hotels.getJSONObject(h);
                if (km(Double.parseDouble(at[0]), Double.parseDouble(at[1]), hotel.getDoubleValue("lat"), hotel.getDoubleValue("lnt")) > 3) {
                    continue;
                }
                total++;
                JSONArray rooms = hotel.getJSONArray("rooms");
                for (int k = 0; rooms != null && k < rooms.size(); k++) {
                    double price = rooms.getJSONObject(k).getDoubleValue("price");
                    lowest = lowest == 0 ? price : Math.min(lowest, price);
                }
            }
            JSONObject item = new JSONObject();
            item.put("name", district.getString("name"));
            item.put("location", district.getString("location"));
            item.put("total", String.valueOf(total));
            item.put("mpd", String.valueOf((int) lowest));
            item.put("flag", "");
            item.put("imagess", "");
            results.add(item);
        }
        JSONArray hotels = new JSONArray();
        for (int h = 0; h < data.hotels.size(); h++) {
            JSONObject hotel = data.hotels.getJSONObject(h);
            if (hotel.getString("city").equals(city)) {
                JSONObject item = new JSONObject();
                item.put("hid", hotel.getString("hid"));
                item.put("name", hotel.getString("name"));
                item.put("lat", hotel.getString("lat"));
                item.put("lnt", hotel.getString("lnt"));
                item.put("score", hotel.getString("score"));
                item.put("imagess", "");
                hotels.add(item);
            }
        }
        JSONObject result = new JSONObject();
        result.put("results", results);
        result.put("hotels", hotels);
        return ok(result);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JSONObject register(Request r) {
        String cardNo = state.register(r.get("phone"), r.get("password"), r.get("name"));
        if (cardNo == null) {
            return fail(2, "该手机号已注册");
        }
        JSONObject result = new JSONObject();
        result.put("cardno", cardNo);
        result.put("password", r.get("password"));
        return ok(result);
    }

    private JSONObject changePassword(Request r) {
        if (!state.changePassword(r.get("cardno"), r.get("oldpassword"), r.get("newpassword"))) {
            return fail(0, "原密码错误");
        }
        return ok(new JSONObject());
    }

    private JSONObject sendPasswordMsg(Request r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(0, "请输入有效手机号码");
        }
        state.sendResetCode(phone);
        return ok(new JSONObject());
    }

    private JSONObject modifyPassword(Request r) {
        if (!state.resetPassword(r.get("phone"), r.get("validateCode"), r.get("newpassword"))) {
            return fail(2, "验证码错误或已失效");
        }
        return ok(new JSONObject());
    }

    private JSONObject passwordLogin(Request r) {
        String token = state.loginWithPassword(r.get("phone"), r.get("password"));
        return token == null ? fail(2, "手机号或密码错误") : auth(token, state.userOf(token));
    }

    /** A right recovery code gives the phone's account a new password, sent to the phone. */
    private JSONObject resetPassword(Request r) {
        String phone = r.get("phone");
        String password = StubState.newPassword();
        if (!state.resetPassword(phone, r.get("validateCode"), password)) {
            return fail(2, "验证码错误或已失效");
        }
        state.sendPassword(phone, password);
        return ok(new JSONObject());
    }

    private JSONObject verifyId(Request r) {
        StubState.User user = state.knownUser(r.get("phone"));
        if (user == null || user.idcard.isEmpty() || !user.idcard.equalsIgnoreCase(r.get("idcard"))) {
            return fail(0, "身份信息不符");
        }
        return ok(new JSONObject());
    }

    /** The account of the old phone, proven by its ID card, moves to the new phone; its new password goes there. */
    private JSONObject resetPhone(Request r) {
        StubState.User user = state.knownUser(r.get("oldphone"));
        if (user == null || user.idcard.isEmpty() || !user.idcard.equalsIgnoreCase(r.get("idcard"))) {
            return fail(0, "身份信息不符");
        }
        String phone = r.get("phone");
        int stat = state.changePhone(user, phone, r.get("validateCode"));
        if (stat != 1) {
            return fail(stat, stat == 333 ? "手机号已绑定微信" : "验证码错误或已失效");
        }
        String password = StubState.newPassword();
        state.setPassword(phone, password);
        state.sendPassword(phone, password);
        return ok(new JSONObject());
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

    // ---------------------------------------------------------------- hotel detail, favourites, comments

    /** Adds a review of a hotel, newest first (tests stand in for the users who wrote them). */
    public JSONObject addComment(String hid, String nickname, String content) {
        return state.addComment(hid, nickname, content);
    }

    /** The hotel ids this phone's user keeps as favourites. */
    public java.util.Set<String> favorites(String phone) {
        return state.favorites(state.user(phone).uid);
    }

    JSONObject hotel(String hid) {
        for (int i = 0; i < data.hotels.size(); i++) {
            if (data.hotels.getJSONObject(i).getString("hid").equals(hid)) {
                return data.hotels.getJSONObject(i);
            }
        }
        return null;
    }

    /** type "1": the hotel's info (with the caller's favourite flag); type "2": its rooms for the dates. */
    private JSONObject hotelDetail(Request r) {
        JSONObject hotel = hotel(r.get("hid"));
        if (hotel == null) {
            return fail(0, "没有找到该酒店");
        }
        JSONObject result = new JSONObject();
        if ("1".equals(r.get("type"))) {
            StubState.User user = state.userOf(r.token);
            JSONObject info = new JSONObject();
            info.put("hid", hotel.getString("hid"));
            info.put("fullName", hotel.getString("name"));
            info.put("shortName", hotel.getString("shortName"));
            info.put("group", hotel.getString("brand"));
            info.put("hotelGroupName", hotel.getString("brand"));
            info.put("region", hotel.getString("city"));
            info.put("address", hotel.getString("address"));
            info.put("phone", hotel.getString("phone"));
            info.put("service", hotel.getString("service"));
            info.put("lat", hotel.getDouble("lat"));
            info.put("lnt", hotel.getDouble("lnt"));
            info.put("isFavorite", user != null && state.favorites(user.uid).contains(hotel.getString("hid")) ? 1 : 0);
            JSONObject share = new JSONObject();
            share.put("weixin", hotel.getString("name"));
            share.put("weixintitle", hotel.getString("address"));
            share.put("weixinurl", url() + "/hotel/" + hotel.getString("hid"));
            share.put("weiboMessage", hotel.getString("name") + " " + hotel.getString("address") + " " + hotel.getString("phone"));
            info.put("share", share);
            JSONArray imgs = new JSONArray();
            JSONArray photos = hotel.getJSONArray("photos");
            for (int i = 0; photos != null && i < photos.size(); i++) {
                JSONObject img = new JSONObject();
                img.put("type", photos.getJSONObject(i).getString("type"));
                img.put("url", pictureUrl(hotel, i));
                imgs.add(img);
            }
            JSONObject hotelImg = new JSONObject();
            hotelImg.put("hotelImgs", imgs);
            info.put("hotelImg", hotelImg);
            JSONObject commentDetail = new JSONObject();
            commentDetail.put("commentNum", String.valueOf(state.comments(hotel.getString("hid")).size()));
            info.put("commentDetail", commentDetail);
            JSONObject status = new JSONObject();
            status.put("status", 1);
            status.put("detailChangeTime", data.cityVersion);
            status.put("detail", info);
            result.put("detailStatus", status);
        } else {
            if (nights(r.get("checkIn"), r.get("checkOut")) <= 0) {
                return fail(0, "入住日期有误");
            }
            // rooms with rate plans are the star hotels' rooms
            JSONArray rooms = new JSONArray();
            JSONArray starRooms = new JSONArray();
            JSONArray given = hotel.getJSONArray("rooms");
            for (int i = 0; i < given.size(); i++) {
                (given.getJSONObject(i).containsKey("plans") ? starRooms : rooms).add(room(given.getJSONObject(i)));
            }
            JSONObject roomGroup = new JSONObject();
            // the client fills the rate plans' names into the star rooms only when there are no plain rooms
            roomGroup.put(rooms.isEmpty() ? "starHdRooms" : "hdRooms", rooms.isEmpty() ? starRooms : rooms);
            JSONObject status = new JSONObject();
            status.put("dataStatus", 1);
            status.put("roomStatusChangeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            status.put("roomGroup", roomGroup);
            result.put("roomGroupStatus", status);
            grab(r, result); // the chain's own site has the live rooms
        }
        return ok(result);
    }

    static int nights(String checkIn, String checkOut) {
        try {
            return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(checkIn), java.time.LocalDate.parse(checkOut));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A room of the data file as the client reads it: one online booking at the price per night, or,
     * when it has rate plans, a group of favourable rooms (its own rate, then each plan) and no booking.
     */
    private JSONObject room(JSONObject given) {
        JSONArray plans = given.getJSONArray("plans");
        if (plans != null) {
            JSONObject base = (JSONObject) given.clone();
            base.remove("plans");
            base.put("roomName", "标准价");
            JSONArray favorable = new JSONArray();
            favorable.add(room(base));
            for (int i = 0; i < plans.size(); i++) {
                JSONObject plan = (JSONObject) base.clone();
                plan.putAll(plans.getJSONObject(i));
                plan.put("roomName", plan.getString("name"));
                favorable.add(room(plan));
            }
            JSONObject group = new JSONObject();
            group.put("roomName", given.getString("roomName"));
            group.put("favorableRooms", favorable);
            group.put("description", favorable.getJSONObject(0).get("description"));
            return group;
        }
        JSONObject price = new JSONObject();
        price.put("price", given.getString("price"));
        price.put("symbol", "¥");
        price.put("unit", "/晚");
        price.put("priceDesc", given.getString("price"));
        JSONObject booking = new JSONObject();
        booking.put("status", 1);
        booking.put("roomId", given.getString("roomId"));
        booking.put("ratePlanId", given.getString("ratePlanId"));
        booking.put("bookingType", given.getIntValue("bookingType"));
        booking.put("button", "预订");
        booking.put("roomPrice", price);
        JSONObject description = new JSONObject();
        description.put("basicInfo", given.getString("roomName"));
        description.put("enableOrderNum", given.containsKey("left") ? given.getString("left") : "5");
        description.put("tags", new JSONArray());
        description.put("roomtags", new JSONArray());
        if (state.fiveGiveOne == 1) { // while the campaign runs, five coins pay a night
            description.put("activitytag", new JSONObject().fluentPut("desc", "鹰币兑换").fluentPut("tagcolor", "#FF8800").fluentPut("canUsed", true));
        }
        JSONObject room = new JSONObject();
        room.put("roomName", given.getString("roomName"));
        room.put("booking", booking);
        room.put("bookings", new JSONArray(java.util.Collections.singletonList(booking)));
        room.put("roomPrice", price);
        room.put("description", description);
        return room;
    }

    private JSONObject favorite(Request r, boolean add) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        if (hotel(r.get("hid")) == null) {
            return fail(0, "没有找到该酒店");
        }
        java.util.Set<String> favorites = state.favorites(user.uid);
        synchronized (favorites) {
            if (add) {
                favorites.add(r.get("hid"));
            } else {
                favorites.remove(r.get("hid"));
            }
        }
        return fail(1, add ? "收藏成功" : "已取消收藏");
    }

    /** The whole envelope binds to FavoriteBean: result is an array of groups by city. */
    private JSONObject myFavorites(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONArray groups = new JSONArray();
        java.util.Set<String> favorites = state.favorites(user.uid);
        synchronized (favorites) {
            for (String hid : favorites) {
                JSONObject hotel = hotel(hid);
                JSONObject item = new JSONObject();
                item.put("hid", hid);
                item.put("name", hotel.getString("name"));
                item.put("sname", hotel.getString("brand"));
                item.put("address", hotel.getString("address"));
                item.put("score", hotel.getString("score"));
                item.put("sv", hotel.getString("service"));
                JSONObject group = null;
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.getJSONObject(i).getString("group").equals(hotel.getString("city"))) {
                        group = groups.getJSONObject(i);
                    }
                }
                if (group == null) {
                    group = new JSONObject();
                    group.put("group", hotel.getString("city"));
                    group.put("hotels", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("hotels").add(item);
            }
        }
        return ok(groups);
    }

    /** pagesize is the page index (from 0), pagemax the page size. */
    private JSONObject hotelComments(Request r) {
        java.util.List<JSONObject> all = state.comments(r.get("hid"));
        int page = Integer.parseInt(r.get("pagesize"));
        int size = Integer.parseInt(r.get("pagemax"));
        JSONArray results = new JSONArray();
        double total = 0;
        synchronized (all) {
            for (int i = 0; i < all.size(); i++) {
                total += all.get(i).getDoubleValue("score");
                if (i >= page * size && i < (page + 1) * size) {
                    results.add(all.get(i));
                }
            }
        }
        JSONObject result = new JSONObject();
        JSONObject hotel = hotel(r.get("hid"));
        result.put("sorce", all.isEmpty() ? (hotel == null ? "0" : hotel.getString("score")) : String.format("%.1f", total / all.size()));
        result.put("usedtags", "");
        result.put("results", results);
        return ok(result);
    }

    // ---------------------------------------------------------------- messages, home notice

    /** One page of the user's messages, newest first, with the groups; a page shown marks its messages read. */
    private JSONObject msgList(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        int size = Math.max(1, Integer.parseInt(r.get("page_size") == null ? "50" : r.get("page_size")));
        int index = Integer.parseInt(r.get("page_index") == null ? "0" : r.get("page_index"));
        JSONArray page = new JSONArray();
        synchronized (state) {
            java.util.List<JSONObject> all = state.notices(user.uid);
            for (int i = index * size; i < all.size() && i < (index + 1) * size; i++) {
                page.add(all.get(i).clone());
                all.get(i).put("isnew", "0");
            }
        }
        JSONObject result = new JSONObject();
        result.put("msg_list", page);
        result.put("tp_list", JSONArray.parseArray("[\"1\",\"2\",\"3\"]"));
        result.put("grp_list", JSONArray.parseArray("[{\"grpid\":\"\",\"grpnm\":\"全部\"},{\"grpid\":\"1\",\"grpnm\":\"订单\"},"
                + "{\"grpid\":\"2\",\"grpnm\":\"会员卡\"},{\"grpid\":\"3\",\"grpnm\":\"活动\"}]"));
        return ok(result);
    }

    /** The user's orders not yet checked in (cancelled ones left out): one shows as itself (2), several as a group (1), none: 0. */
    private JSONObject homeNotice(Request r) {
        StubState.User user = state.userOf(r.token);
        java.util.List<JSONObject> upcoming = new java.util.ArrayList<>();
        String today = java.time.LocalDate.now().toString();
        if (user != null) {
            synchronized (state) {
                for (JSONObject order : state.orders(user.uid)) {
                    String checkIn = order.getString("checkIn");
                    if (checkIn != null && checkIn.compareTo(today) >= 0 && !"已取消".equals(order.getString("statusDesc"))) {
                        upcoming.add(order.clone());
                    }
                }
            }
        }
        upcoming.sort(java.util.Comparator.comparing(o -> o.getString("checkIn")));
        JSONObject show = new JSONObject();
        show.put("hotelLogoUrl", "");
        if (upcoming.isEmpty()) {
            show.put("showContent", 0);
        } else {
            JSONObject first = upcoming.get(0);
            JSONObject hotel = hotel(first.getString("hid"));
            if (hotel != null && hotel.getJSONArray("photos") != null && !hotel.getJSONArray("photos").isEmpty()) { // the hotel's first picture
                show.put("hotelLogoUrl", pictureUrl(hotel, 0));
            }
            first.put("checkInDesc", first.getString("checkIn").replace('-', '.'));
            if (upcoming.size() == 1) {
                show.put("showContent", 2);
                show.put("oneOrder", first);
            } else {
                JSONObject one = new JSONObject();
                one.put("orderId", first.getString("innerId"));
                one.put("hotelName", first.getString("hotelName"));
                one.put("checkInDesc", first.getString("checkInDesc"));
                JSONObject many = new JSONObject();
                many.put("content", "您有" + upcoming.size() + "个待入住订单");
                many.put("count", upcoming.size());
                many.put("oneOrder", one);
                show.put("showContent", 1);
                show.put("manyOrder", many);
            }
        }
        JSONObject result = new JSONObject();
        result.put("hpPics", JSON.parseArray(data.homePictures.toJSONString().replace("{server}", url())));
        result.put("show", show);
        return ok(result);
    }

    // ---------------------------------------------------------------- my account

    /** The update package: a zip holding one entry that names its version. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    /** One of name / idcard+cardType / email / imgType+userImgUpload; an ID set once stays. */
    private JSONObject updateSettings(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        synchronized (state) {
            if (r.get("name") != null) {
                user.name = r.get("name");
            } else if (r.get("idcard") != null) {
                if (!user.idcard.isEmpty()) {
                    return fail(0, "如需修改请联系客服");
                }
                user.idcard = r.get("idcard");
                user.cardType = r.params.getIntValue("cardType");
            } else if (r.get("email") != null) {
                if (!r.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return fail(0, "邮箱格式错误");
                }
                user.email = r.get("email");
            } else if (r.get("userImgUpload") != null) {
                state.setAvatar(user.uid, Base64.getDecoder().decode(r.get("userImgUpload")));
                user.userImg = url() + "/avatar/" + user.uid + ".jpg";
            } else {
                return fail(0, "参数错误");
            }
        }
        return ok(new JSONObject());
    }

    private JSONObject logout(Request r) {
        state.logout(r.token);
        return ok(new JSONObject());
    }

    private JSONObject bindPhoneCode(Request r) {
        String phone = r.get("phone");
        if (state.userOf(r.token) == null) {
            return fail(13, "请先登录");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(0, "请输入有效手机号码");
        }
        state.requestBindCode(phone);
        JSONObject result = new JSONObject();
        result.put("validateCode", "0");
        return ok(result);
    }

    private JSONObject updatePhone(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        int stat = state.changePhone(user, r.get("phone"), r.get("verify"));
        return stat == 1 ? auth(r.token, user) : fail(stat, stat == 333 ? "手机号已绑定微信" : "验证码错误或已失效");
    }

    /** The WeChat stand-in's OAuth code names the account (its openid) itself. */
    private JSONObject bindWx(Request r) {
        StubState.User user = state.userOf(r.token);
        String openId = r.get("code");
        if (user == null) {
            return fail(13, "请先登录");
        }
        synchronized (state) {
            StubState.User holder = state.userOfWx(openId);
            if (holder != null && holder != user) {
                return fail(3, "微信已绑定其他手机号");
            }
            user.wxOpenId = openId;
        }
        return auth(r.token, user);
    }

    private JSONObject unbindWx(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        user.wxOpenId = "";
        return auth(r.token, user);
    }

    private static JSONObject auth(String token, StubState.User user) {
        JSONObject result = new JSONObject();
        result.put("token", token);
        result.put("uid", user.uid);
        return ok(result);
    }

    // ---------------------------------------------------------------- "stay five, get one" campaign

    /** Adds a campaign to /user/v1/getActivityList, with a picture served by this stand-in. */
    public void addCampaign(String id, String title) {
        JSONObject item = new JSONObject();
        item.put("id", id);
        item.put("dialogMode", 1);
        item.put("homePageText", title);
        item.put("desc", title);
        item.put("intro_img", url() + "/campaign/" + id + ".png");
        item.put("url", url() + "/wap/campaign/" + id);
        synchronized (state) {
            state.campaigns.add(item);
        }
    }

    /** Gives this phone's user coins; msg is the pop-up the app shows once for them. */
    public void giveCoins(String phone, int coins, String msg) {
        StubState.User user = state.user(phone);
        synchronized (state) {
            user.coins += coins;
            user.coinDialog = msg;
        }
    }

    private JSONObject fiveGiveOne(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject result = new JSONObject();
        synchronized (state) {
            result.put("activity", state.fiveGiveOne);
            result.put("wxmoney", state.wxMoney);
            result.put("mycoin", user.coins);
            result.put("cangetcoin", state.fiveGiveOne == 1 && !user.phone.isEmpty());
            result.put("mycoinurl", url() + "/wap/mycoin");
            result.put("activityurl", url() + "/wap/fiveGiveOne");
            result.put("redpackCountMsg", "已有" + user.redPackets.size() + "个红包");
            if (user.coinDialog != null) {
                result.put("dialog", new JSONObject().fluentPut("msg", user.coinDialog));
                user.coinDialog = null;
            }
        }
        return ok(result);
    }

    /** Five coins buy one free night while today's quota lasts. */
    private JSONObject preFiveGiveOne(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject result = new JSONObject();
        synchronized (state) {
            result.put("has", state.freeRoomsToday);
            result.put("mycoin", user.coins);
        }
        return ok(result);
    }

    /** Pays an order's red packet once, to a user with WeChat bound. */
    private JSONObject giveWxMoney(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        if (user.wxOpenId.isEmpty()) {
            return fail(0, "请先绑定微信");
        }
        synchronized (state) {
            return user.redPackets.add(r.get("orderInnerId")) ? ok(new JSONObject()) : fail(0, "该订单红包已领取");
        }
    }

    private JSONObject pullList(Request r) {
        StubState.User user = state.userOf(r.token);
        JSONArray items = new JSONArray();
        if (user != null) {
            synchronized (user.pulls) {
                for (Map.Entry<String, Integer> e : user.pulls.entrySet()) {
                    JSONObject item = new JSONObject();
                    item.put("subject", e.getKey());
                    item.put("count", e.getValue());
                    items.add(item);
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("items", items);
        return ok(result);
    }

    // ---------------------------------------------------------------- agreement companies (corporate rates)

    /** The agreement companies this phone's user has bound (set_codes). */
    public java.util.Set<String> corps(String phone) {
        return state.corps(state.user(phone).uid);
    }

    private static JSONObject corp(JSONObject given) {
        JSONObject corp = new JSONObject();
        corp.put("set_code", given.getString("set_code"));
        corp.put("set_name", given.getString("set_name"));
        return corp;
    }

    /** All companies: the hot ones under "热门", then one group per initial letter. */
    // ---------------------------------------------------------------- wallet

    private JSONObject wallet(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject wallet = new JSONObject();
        synchronized (state) {
            wallet.put("balance", StubState.fenText(user.walletFen));
        }
        wallet.put("uid", user.uid);
        // what the balance screen shows beside the amount, and its top-up ways
        wallet.put("symbol", "￥");
        wallet.put("balanceDesc", "账户余额");
        wallet.put("rechargeWays", JSON.parseArray("[{\"way\":\"alipay\",\"color\":\"#1E88E5\",\"description\":\"支付宝充值\"}]"));
        return ok(wallet);
    }

    private JSONObject walletDetail(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject detail = new JSONObject();
        synchronized (state) {
            detail.put("change", new JSONArray(new java.util.ArrayList<Object>(user.walletChanges)));
            detail.put("pending", new JSONArray(new java.util.ArrayList<Object>(user.pendingCredits)));
        }
        return ok(detail);
    }

    /** balance: the amount in yuan; paid as a WeChat red packet to the followed public account. */
    private JSONObject withdraw(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null || !user.uid.equals(r.get("uid"))) {
            return fail(13, "请先登录");
        }
        long fen;
        try {
            fen = new java.math.BigDecimal(r.get("balance")).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return fail(0, "请输入正确的金额");
        }
        synchronized (state) {
            if (user.bindwxgzh != 1 || user.wxOpenId.isEmpty()) {
                return fail(0, "请先绑定微信并关注公众号");
            }
            if (fen < 100 || fen > user.walletFen) {
                return fail(0, fen < 100 ? "提现金额不少于1元" : "超出本次可提现金额");
            }
            state.walletChange(user, -fen, "提现到微信");
        }
        return ok(new JSONObject());
    }

    private JSONObject storedValue(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject amount = new JSONObject();
        synchronized (state) {
            amount.put("amountLefts", String.valueOf(user.storedValue));
        }
        return ok(amount);
    }

    /** direction "" all, "101" income, "102" expense; pages of pageSize from pageIndex 1. */
    private JSONObject billings(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        String direction = r.get("direction") == null ? "" : r.get("direction");
        int index = Integer.parseInt(r.get("pageIndex")), size = Integer.parseInt(r.get("pageSize"));
        JSONArray matching = new JSONArray();
        synchronized (state) {
            for (JSONObject bill : user.billings) {
                if (direction.isEmpty() || direction.equals(bill.getString("direction"))) {
                    matching.add(bill);
                }
            }
        }
        JSONObject page = new JSONObject();
        page.put("billings", new JSONArray(matching.subList(Math.min(matching.size(), (index - 1) * size), Math.min(matching.size(), index * size))));
        page.put("pageIndex", String.valueOf(index));
        page.put("pageSize", String.valueOf(size));
        page.put("pageCount", String.valueOf(Math.max(1, (matching.size() + size - 1) / size)));
        page.put("totalCount", String.valueOf(matching.size()));
        return ok(page);
    }

    /** A bill on this phone's user's member account: yuan > 0 income ("101"), < 0 expense ("102"). */
    public void addBilling(String phone, long yuan, String source, String orderId) {
        StubState.User user = state.user(phone);
        synchronized (state) {
            user.storedValue += yuan;
            JSONObject bill = new JSONObject();
            bill.put("direction", yuan < 0 ? "102" : "101");
            bill.put("amounts", String.valueOf(Math.abs(yuan)));
            bill.put("amountLefts", String.valueOf(user.storedValue));
            bill.put("source", source);
            bill.put("orderId", orderId);
            bill.put("createTime", String.valueOf(System.currentTimeMillis()));
            user.billings.add(0, bill);
        }
    }

    // ---------------------------------------------------------------- member cards

    /** The chains whose member cards can be bound: brand type (the chain's channel, hex) and names. */
    static final String[][] CARD_BRANDS = {{"001", "青山酒店", "青山"}};

    private static String[] brand(String brandType) {
        for (String[] b : CARD_BRANDS) {
            if (b[0].equals(brandType)) {
                return b;
            }
        }
        return null;
    }

    /** A bound card as the card lists give it (HotelCard fields). */
    private static JSONObject cardItem(JSONObject card) {
        String[] b = brand(card.getString("brandType"));
        JSONObject item = new JSONObject();
        item.put("brandType", b[0]);
        item.put("brandName", b[1]);
        item.put("shortName", b[2]);
        item.put("cardNo", card.getString("cardNo"));
        item.put("cardName", card.getString("cardName"));
        item.put("username", card.getString("name"));
        item.put("phone", card.getString("mobile"));
        item.put("point", card.getString("point"));
        item.put("bind_desc", b[2] + "会员价");
        return item;
    }

    /** The logged-in user's 团购 orders. */
    private JSONObject tuanOrders(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        synchronized (state) {
            return ok(new JSONObject().fluentPut("orders", new JSONArray(new java.util.ArrayList<Object>(user.tuanOrders))));
        }
    }

    /** Gives this phone's user a 团购 order ({title, price, count, channelName, hotelName, ...}). */
    public void addTuanOrder(String phone, JSONObject order) {
        StubState.User user = state.user(phone);
        synchronized (state) {
            user.tuanOrders.add(order);
        }
    }

    private JSONObject boundCards(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONArray binding = new JSONArray();
        synchronized (state) {
            for (JSONObject card : user.cards.values()) {
                binding.add(cardItem(card));
            }
        }
        JSONObject result = new JSONObject();
        result.put("binding", binding);
        return ok(result);
    }

    private JSONObject unboundBrands(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONArray brands = new JSONArray();
        synchronized (state) {
            for (String[] b : CARD_BRANDS) {
                if (!user.cards.containsKey(b[0])) {
                    JSONObject item = new JSONObject();
                    item.put("card_type", b[0]);
                    item.put("type_name", b[1] + "会员卡");
                    item.put("short_name", b[2]);
                    item.put("logo_url", "");
                    brands.add(item);
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("nobinding", brands);
        result.put("starnobinding", new JSONArray());
        return ok(result);
    }

    /** The fields the app read from the chain's site after its member login. */
    private JSONObject bindCard(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        if (brand(r.get("brandType")) == null) {
            return fail(0, "暂不支持该会员卡");
        }
        if (r.get("cardNo") == null || r.get("cardNo").isEmpty()) {
            return fail(0, "请先登录会员账号");
        }
        JSONObject card = new JSONObject();
        card.put("brandType", r.get("brandType"));
        card.put("cardNo", r.get("cardNo"));
        card.put("cardName", r.get("cardName"));
        card.put("name", r.get("name"));
        card.put("mobile", r.get("mobile"));
        card.put("point", r.get("userpoint") == null ? "0" : r.get("userpoint"));
        synchronized (state) {
            user.cards.put(r.get("brandType"), card);
        }
        JSONObject result = new JSONObject();
        JSONArray binding = new JSONArray();
        binding.add(cardItem(card));
        result.put("binding", binding);
        return ok(result);
    }

    /** A chain's member card introduction, for users who have no card of it yet. */
    private JSONObject cardIntro(Request r) {
        String[] b = brand(r.get("brandType"));
        if (b == null) {
            return fail(0, "暂不支持该会员卡");
        }
        JSONObject intro = new JSONObject();
        intro.put("headerColor", "#C33546");
        intro.put("brandImage", "");
        intro.put("loginText", "已是" + b[2] + "会员，登录绑定");
        intro.put("registerText", "注册" + b[2] + "会员");
        intro.put("privileges", JSON.parseArray("[{\"name\":\"会员专享价\",\"color\":\"#C33546\"},{\"name\":\"积分兑换房晚\",\"color\":\"#E0803A\"}]"));
        return ok(intro);
    }

    /** The member card of this brand bound to this phone's user, or null. */
    public JSONObject card(String phone, String brandType) {
        synchronized (state) {
            return state.user(phone).cards.get(brandType);
        }
    }

    private JSONObject myCard(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject card;
        synchronized (state) {
            card = user.cards.get(r.get("brandType"));
        }
        if (card == null) {
            return fail(0, "您尚未绑定该会员卡");
        }
        String[] b = brand(card.getString("brandType"));
        JSONObject mine = new JSONObject();
        mine.put("brandType", b[0]);
        mine.put("brandName", b[1]);
        mine.put("shortName", b[2]);
        mine.put("name", card.getString("name"));
        mine.put("mobile", card.getString("mobile"));
        mine.put("cardNo", card.getString("cardNo"));
        mine.put("cardName", card.getString("cardName"));
        mine.put("points", JSON.parseObject("{\"count\":\"" + card.getString("point") + "\"}"));
        mine.put("cash", JSON.parseObject("{\"count\":\"0\"}"));
        mine.put("coupon", JSON.parseObject("{\"count\":\"0\",\"url\":\"\"}"));
        mine.put("equity", JSON.parseArray("[{\"title\":\"会员价\",\"info\":\"预订" + b[1] + "享会员价\"}]"));
        JSONObject share = new JSONObject();
        share.put("weixin", "我绑定了" + b[1] + "会员卡");
        share.put("weixin_title", b[1]);
        share.put("weixin_url", url() + "/share/card/" + b[0]);
        share.put("pengyouquan", "我绑定了" + b[1] + "会员卡");
        share.put("pengyouquan_title", b[1]);
        share.put("pengyouquan_url", url() + "/share/card/" + b[0]);
        mine.put("share", share);
        return ok(mine);
    }

    private JSONObject unbindCard(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        synchronized (state) {
            if (user.cards.remove(r.get("brandType")) == null) {
                return fail(0, "您尚未绑定该会员卡");
            }
        }
        return ok(new JSONObject());
    }

    /** The chain members with this user's phone whose cards are not bound yet, with their login. */
    private JSONObject bindSuggestions(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONArray suggestions = new JSONArray();
        String password = chain.password(user.phone);
        synchronized (state) {
            if (password != null && !user.cards.containsKey(CARD_BRANDS[0][0])) {
                JSONObject item = new JSONObject();
                item.put("brandType", CARD_BRANDS[0][0]);
                item.put("brandName", CARD_BRANDS[0][1]);
                item.put("shortName", CARD_BRANDS[0][2]);
                JSONObject login = new JSONObject();
                login.put("un", user.phone);
                login.put("pd", password);
                item.put("userinfo", login);
                suggestions.add(item);
            }
        }
        JSONObject result = new JSONObject();
        result.put("canbinding", suggestions);
        return ok(result);
    }

    /** The credit card this user saved for the brand (brand_type: the chain's hex channel). */
    private JSONObject creditCard(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONObject card;
        synchronized (state) {
            card = user.creditCards.get(r.get("brand_type"));
        }
        return card == null ? fail(0, "您尚未保存信用卡") : ok(card);
    }

    /** Saves a credit card {cardno, emonth, eyear, issuer} for this phone's user and brand. */
    public void saveCreditCard(String phone, String brandType, JSONObject card) {
        StubState.User user = state.user(phone);
        card.put("brand_type", brandType);
        card.put("mmbid", user.uid);
        synchronized (state) {
            user.creditCards.put(brandType, card);
        }
    }

    /** Puts fen into this phone's user's wallet (what a refund or a campaign does on the backend). */
    public void creditWallet(String phone, long fen, String desc) {
        state.walletChange(state.user(phone), fen, desc);
    }

    /** Credits fen to this phone's user that is not active yet (a reward the backend holds back). */
    public void creditPending(String phone, long fen, String desc) {
        StubState.User user = state.user(phone);
        synchronized (state) {
            user.pendingCredits.add(0, StubState.change(fen, desc));
        }
    }

    private JSONObject corpGroups(Request r) {
        JSONObject groups = new JSONObject(true);
        for (int i = 0; i < data.corps.size(); i++) {
            JSONObject given = data.corps.getJSONObject(i);
            if (given.getBooleanValue("hot")) {
                addTo(groups, "热门", corp(given));
            }
            addTo(groups, given.getString("letter"), corp(given));
        }
        return ok(groups);
    }

    /** binding: the set_codes the user keeps (all others are unbound); at most 3. */
    private JSONObject bindCorps(Request r) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        JSONArray codes = r.params.getJSONArray("binding");
        if (codes == null || codes.size() > 3) {
            return fail(0, "最多选择3家协议公司");
        }
        java.util.Set<String> bound = state.corps(user.uid);
        JSONArray binding = new JSONArray();
        synchronized (bound) {
            bound.clear();
            for (int i = 0; i < data.corps.size(); i++) {
                if (codes.contains(data.corps.getJSONObject(i).getString("set_code"))) {
                    bound.add(data.corps.getJSONObject(i).getString("set_code"));
                    binding.add(corp(data.corps.getJSONObject(i)));
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("binding", binding);
        return ok(result);
    }

    /** A brand's view of the same companies, bound and bindable, for the detail's corporate dialog. */
    private JSONObject brandCorps(Request r, boolean update) {
        StubState.User user = state.userOf(r.token);
        if (user == null) {
            return fail(13, "请先登录");
        }
        if (update) {
            JSONObject reply = bindCorps(r);
            if (reply.getIntValue("stat") != 1) {
                return reply;
            }
        }
        java.util.Set<String> bound = state.corps(user.uid);
        JSONArray binding = new JSONArray();
        JSONArray canbinding = new JSONArray();
        synchronized (bound) {
            for (int i = 0; i < data.corps.size(); i++) {
                JSONObject given = data.corps.getJSONObject(i);
                (bound.contains(given.getString("set_code")) ? binding : canbinding).add(corp(given));
            }
        }
        JSONObject result = new JSONObject();
        result.put("brand_type", r.get("brand_type"));
        result.put("binding", binding);
        result.put("canbinding", canbinding);
        result.put("binding_max", 3);
        return ok(result);
    }
}
