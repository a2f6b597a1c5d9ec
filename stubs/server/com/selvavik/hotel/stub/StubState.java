package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * In-memory state of the backend stand-in (StubServer): users, user tokens and device tokens
 * (device tokens start with "device", as AppConstants.isLoggedIn tells them apart), the SMS codes
 * it "sends" (logged, not sent), picture captchas, each user's favourite hotels and bound agreement
 * companies, each hotel's reviews, and the settings tests change.
 */
public final class StubState {
    /** The "stay five, get one" campaign (activity 1) and its WeChat cash variant (wxmoney 1); off by default. */
    public int fiveGiveOne;
    public int wxMoney;
    /** Free nights left today for coins; the campaigns of /user/v1/getActivityList ({id, url, intro_img, ...}). */
    public int freeRoomsToday = 10;
    public final java.util.List<JSONObject> campaigns = new java.util.ArrayList<>();
    static final String UP_NUMBER = "10690000";
    private static final long CODE_TTL = 10 * 60 * 1000L;

    /** 3x5 pixel digits for the captcha picture, one row of 3 bits after another. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    public static final class User {
        public final String uid;
        public String phone;
        public String name = "";
        public String email = "";
        public String idcard = "";
        public int cardType;
        /** 0: the backend keeps the name as it is (only support may change it). */
        public int canUpdateName = 1;
        public String userImg = "";
        /** The WeChat account bound to this user ("" for none). */
        public String wxOpenId = "";
        /** Badge counts per subject that /system/v1/getpulllist reports. */
        public final Map<String, Integer> pulls = new LinkedHashMap<>();
        /** 1: the user follows the WeChat public account that withdrawals are paid to. */
        public int bindwxgzh;
        /** The wallet balance in fen, and its changes, newest first ({changeDesc, changeAmount "+12.00", time}). */
        public long walletFen;
        public final java.util.List<JSONObject> walletChanges = new java.util.ArrayList<>();
        /** Credits not yet active (such as rewards), newest first, in the form of walletChanges. */
        public final java.util.List<JSONObject> pendingCredits = new java.util.ArrayList<>();
        /** The member account (stored value, whole yuan) and its bills, newest first, as /balance/v1/list returns them. */
        public long storedValue;
        public final java.util.List<JSONObject> billings = new java.util.ArrayList<>();
        /** The member cards bound to this user by brand type: {brandType, cardNo, cardName (rank), name, mobile, point}. */
        public final Map<String, JSONObject> cards = new LinkedHashMap<>();
        /** The credit cards this user saved for booking with a guarantee, by brand type: {mmbid, cardno, brand_type, emonth, eyear, issuer}. */
        public final Map<String, JSONObject> creditCards = new LinkedHashMap<>();
        /** "Stay five, get one" coins, and the coin pop-up text the next campaign fetch hands on once. */
        public int coins;
        public String coinDialog;
        /** The 团购 orders bought through channels, as /order/v1/tuan_list returns them. */
        public final java.util.List<JSONObject> tuanOrders = new java.util.ArrayList<>();
        /** Orders whose WeChat red packet was paid. */
        public final java.util.Set<String> redPackets = new java.util.HashSet<>();

        User(String uid, String phone) {
            this.uid = uid;
            this.phone = phone;
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("phone", phone);
            json.put("name", name);
            json.put("email", email);
            json.put("emailValid", 0);
            json.put("idcard", idcard);
            json.put("canUpdateIdCard", idcard.isEmpty() ? 1 : 0);
            json.put("canUpdateName", canUpdateName);
            json.put("cardNames", "身份证,台胞证,港澳通行证,护照");
            json.put("userImg", userImg);
            json.put("wxHeadImg", "");
            json.put("wxNick", "");
            json.put("wxNickNote", "");
            json.put("bindingPhoneAndWx", (phone.isEmpty() ? 0 : 1) + (wxOpenId.isEmpty() ? 0 : 2));
            json.put("bindwxgzh", bindwxgzh);
            json.put("idRequired", false);
            return json;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt = System.currentTimeMillis();
        boolean used;

        SmsCode(String code) {
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextUid = 100001;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> userTokens = new HashMap<>();
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Integer> codesSinceLogin = new HashMap<>();
    /** Pending captcha answer per client token ("" for none): the answer request names no picture. */
    private final Map<String, String> captchaByToken = new HashMap<>();
    private final Map<String, String> captchaById = new HashMap<>();
    private String lastCaptcha;

    volatile String latestVersion;
    volatile boolean forceUpdate;
    volatile String updateDesc;
    volatile String startPage;
    volatile int captchaAfter = 3;

    private final Map<String, java.util.Set<String>> favoritesByUid = new HashMap<>();
    private final Map<String, java.util.List<JSONObject>> commentsByHid = new HashMap<>();

    private final java.util.List<String> errorReports = new java.util.ArrayList<>();
    private final Map<String, byte[]> themeFiles = new HashMap<>();

    synchronized void addErrorReport(String text) {
        errorReports.add(text);
    }

    synchronized java.util.List<String> errorReports() {
        return new java.util.ArrayList<>(errorReports);
    }

    private final Map<String, java.util.List<JSONObject>> serviceMessagesByUid = new HashMap<>();

    /** Keeps a message sent to customer service under a new server id and returns it as stored. */
    synchronized JSONObject addServiceMessage(String uid, Map<String, String> parts) {
        JSONObject msg = new JSONObject();
        msg.put("msgid", "m" + hex(8));
        msg.put("msgtype", parts.get("msgtype"));
        msg.put("text", parts.get("text"));
        msg.put("imgurl", parts.get("image"));
        msg.put("isSended", 1);
        msg.put("sendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        serviceMessages(uid).add(msg);
        return msg;
    }

    synchronized java.util.List<JSONObject> serviceMessages(String uid) {
        return serviceMessagesByUid.computeIfAbsent(uid, u -> new java.util.ArrayList<>());
    }

    synchronized void putThemeFile(String name, byte[] apk) {
        themeFiles.put(name, apk);
    }

    synchronized byte[] themeFile(String name) {
        return themeFiles.get(name);
    }

    synchronized java.util.Set<String> favorites(String uid) {
        return favoritesByUid.computeIfAbsent(uid, u -> new java.util.LinkedHashSet<>());
    }

    /** The set_codes of the agreement companies a user has bound. */
    private final Map<String, java.util.Set<String>> corpsByUid = new HashMap<>();

    synchronized java.util.Set<String> corps(String uid) {
        return corpsByUid.computeIfAbsent(uid, u -> new java.util.LinkedHashSet<>());
    }

    synchronized java.util.List<JSONObject> comments(String hid) {
        return commentsByHid.computeIfAbsent(hid, h -> new java.util.ArrayList<>());
    }

    synchronized java.util.Collection<java.util.List<JSONObject>> commentLists() {
        return new java.util.ArrayList<>(commentsByHid.values());
    }

    /** Newest first, score 5. */
    JSONObject addComment(String hid, String nickname, String content) {
        JSONObject comment = new JSONObject();
        comment.put("nickname", nickname);
        comment.put("headimgurl", "");
        comment.put("content", content);
        comment.put("score", 5);
        comment.put("created_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        java.util.List<JSONObject> list = comments(hid);
        synchronized (list) {
            list.add(0, comment);
        }
        return comment;
    }

    private final Map<String, java.util.List<JSONObject>> ordersByUid = new HashMap<>();
    private final Map<String, java.util.List<JSONObject>> noticesByUid = new HashMap<>();
    private int nextNotice = 1;

    /** The user's orders, newest first, as the order endpoints return them (innerId, hid, hotelName, checkIn "yyyy-MM-dd", status ...). */
    synchronized java.util.List<JSONObject> orders(String uid) {
        return ordersByUid.computeIfAbsent(uid, u -> new java.util.ArrayList<>());
    }

    /** The user's messages, newest first; isnew is "1" until a message list has shown it. */
    synchronized java.util.List<JSONObject> notices(String uid) {
        return noticesByUid.computeIfAbsent(uid, u -> new java.util.ArrayList<>());
    }

    /** A message for the user; params says what it opens (dest order/card/coupon/bindsuggest, or type wap with url). */
    synchronized void addNotice(String uid, String grpid, String msg, JSONObject params) {
        JSONObject notice = new JSONObject();
        notice.put("key", String.valueOf(nextNotice++));
        notice.put("isnew", "1");
        notice.put("msg", msg);
        notice.put("msgtp", grpid);
        notice.put("grpid", grpid);
        notice.put("dt", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        notice.put("params", params);
        notices(uid).add(0, notice);
    }

    /** Adds fen (negative: takes) to the user's wallet and records the change. */
    synchronized void walletChange(User user, long fen, String desc) {
        user.walletFen += fen;
        user.walletChanges.add(0, change(fen, desc));
    }

    /** A change of fen (negative: taken) as /innmallpay/detail lists it. */
    static JSONObject change(long fen, String desc) {
        JSONObject change = new JSONObject();
        change.put("changeDesc", desc);
        change.put("changeAmount", (fen < 0 ? "-" : "+") + fenText(Math.abs(fen)));
        change.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        return change;
    }

    static String fenText(long fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    synchronized User user(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> new User(String.valueOf(nextUid++), p));
    }

    private final Map<String, byte[]> avatars = new HashMap<>();

    synchronized void setAvatar(String uid, byte[] jpg) {
        avatars.put(uid, jpg);
    }

    synchronized byte[] avatar(String uid) {
        return avatars.get(uid);
    }

    synchronized User userOf(String token) {
        return userTokens.get(token);
    }

    synchronized String login(String phone) {
        String token = hex(16);
        userTokens.put(token, user(phone));
        return token;
    }

    /** Logs in the user of this WeChat account; the first login makes one without a phone. */
    synchronized String loginWithWx(String openId) {
        User user = userOfWx(openId);
        if (user == null) {
            user = new User(String.valueOf(nextUid++), "");
            user.wxOpenId = openId;
            usersByPhone.put("wx:" + openId, user);
        }
        String token = hex(16);
        userTokens.put(token, user);
        return token;
    }

    /** The user of this Alipay account (created at its first login) gets a fresh token. */
    synchronized String loginWithAlipay(String alipayUserId) {
        User user = usersByPhone.get("alipay:" + alipayUserId);
        if (user == null) {
            user = new User(String.valueOf(nextUid++), "");
            usersByPhone.put("alipay:" + alipayUserId, user);
        }
        String token = hex(16);
        userTokens.put(token, user);
        return token;
    }

    synchronized JSONObject registerDevice(String pushToken) {
        String token = "device" + hex(12);
        String uid = String.valueOf(nextUid++);
        deviceTokens.put(token, uid);
        JSONObject result = new JSONObject();
        result.put("token", token);
        result.put("uid", uid);
        return result;
    }

    /** Sends a code unless this phone has had captchaAfter codes since its last login. */
    synchronized boolean requestSmsCode(String phone) {
        if (codesSinceLogin.getOrDefault(phone, 0) >= captchaAfter) {
            return false;
        }
        sendSms(phone);
        return true;
    }

    private void sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, new SmsCode(code));
        codesSinceLogin.merge(phone, 1, Integer::sum);
        System.out.println("[stub-server] SMS to " + phone + ": 您的登录验证码是" + code);
    }

    synchronized String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** One answer per picture; a right one sends the SMS code. */
    synchronized boolean passCaptcha(String token, String phone, String answer) {
        String expected = captchaByToken.remove(token);
        if (expected == null || !expected.equals(answer)) {
            return false;
        }
        codesSinceLogin.remove(phone);
        sendSms(phone);
        return true;
    }

    /** A new captcha for this client; returns the id of its picture. */
    synchronized String newCaptcha(String token) {
        String code;
        do { // a new picture shows a new code
            code = String.format("%04d", random.nextInt(10000));
        } while (code.equals(lastCaptcha));
        String id = hex(8);
        captchaByToken.put(token, code);
        captchaById.put(id, code);
        lastCaptcha = code;
        return id;
    }

    synchronized String lastCaptchaCode() {
        return lastCaptcha;
    }

    /** The code as dark 3x5 digits on a light ground, each pixel 6x6. */
    synchronized byte[] captchaPng(String id) throws IOException {
        String code = captchaById.get(id);
        return code == null ? null : digitsPng(code);
    }

    /** A picture of the digits, for a captcha. */
    static byte[] digitsPng(String code) throws IOException {
        int scale = 6;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int cx = x / scale - 1, cy = y / scale - 1;
                int glyph = cx >= 0 && cx / 4 < code.length() ? DIGITS[code.charAt(cx / 4) - '0'] : 0;
                boolean on = cx % 4 < 3 && cy >= 0 && cy < 5 && (glyph >> (14 - cy * 3 - cx % 4) & 1) == 1;
                image.setRGB(x, y, on ? 0x202040 : 0xF0F0E0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A code is good once, for CODE_TTL after it was sent; logging in resets the captcha count. */
    synchronized String loginWithSms(String phone, String code) {
        SmsCode sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || sms.used || !sms.code.equals(code) || System.currentTimeMillis() - sms.sentAt > CODE_TTL) {
            return null;
        }
        sms.used = true;
        codesSinceLogin.remove(phone);
        return login(phone);
    }

    /** Passwords by account (a card number or a phone). */
    private final Map<String, String> passwords = new HashMap<>();

    synchronized void setPassword(String account, String password) {
        passwords.put(account, password);
    }

    synchronized String password(String account) {
        return passwords.get(account);
    }

    /** Sets the new password only when the old one matches. */
    synchronized boolean changePassword(String account, String oldPassword, String newPassword) {
        if (account == null || oldPassword == null || !oldPassword.equals(passwords.get(account))) {
            return false;
        }
        passwords.put(account, newPassword);
        return true;
    }

    /** A password account for a new phone: its card number (the password is kept under it), or null. */
    synchronized String register(String phone, String password, String name) {
        if (usersByPhone.containsKey(phone)) {
            return null;
        }
        User user = user(phone);
        user.name = name == null ? "" : name;
        String cardNo = "8" + user.uid;
        passwords.put(cardNo, password);
        return cardNo;
    }

    /** The phone's account logs in when the password is its own. */
    synchronized String loginWithPassword(String phone, String password) {
        if (phone == null || password == null || !password.equals(passwords.get(phone))) {
            return null;
        }
        return login(phone);
    }

    /** The user of this phone, or null: no user is made. */
    synchronized User knownUser(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    static String newPassword() {
        return String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
    }

    void sendPassword(String phone, String password) {
        System.out.println("[stub-server] SMS to " + phone + ": 您的新密码是" + password);
    }

    /** A reset code goes to the phone like a login code. */
    synchronized void sendResetCode(String phone) {
        sendSms(phone);
    }

    /** A reset takes an unused, fresh code of that phone. */
    synchronized boolean resetPassword(String phone, String code, String newPassword) {
        SmsCode sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || sms.used || !sms.code.equals(code) || System.currentTimeMillis() - sms.sentAt > CODE_TTL) {
            return false;
        }
        sms.used = true;
        passwords.put(phone, newPassword);
        return true;
    }

    /** Ends this token's session. */
    synchronized void logout(String token) {
        userTokens.remove(token);
    }

    /** The user bound to this WeChat account, or null. */
    synchronized User userOfWx(String openId) {
        for (User u : usersByPhone.values()) {
            if (u.wxOpenId.equals(openId)) {
                return u;
            }
        }
        return null;
    }

    /** Sends a code to a phone the logged-in user wants to bind (no captcha on this path). */
    synchronized void requestBindCode(String phone) {
        sendSms(phone);
    }

    /**
     * Moves the user to the phone a right code was sent to: 1 done, 2 wrong code, 333 another
     * user holds the phone with WeChat bound.
     */
    synchronized int changePhone(User user, String phone, String code) {
        SmsCode sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || sms.used || !sms.code.equals(code) || System.currentTimeMillis() - sms.sentAt > CODE_TTL) {
            return 2;
        }
        sms.used = true;
        User other = usersByPhone.get(phone);
        if (other != null && other != user) {
            if (!other.wxOpenId.isEmpty()) {
                return 333;
            }
            for (Iterator<User> it = userTokens.values().iterator(); it.hasNext(); ) {
                if (it.next() == other) {
                    it.remove();
                }
            }
        }
        usersByPhone.remove(user.phone);
        user.phone = phone;
        usersByPhone.put(phone, user);
        return 1;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }
}
