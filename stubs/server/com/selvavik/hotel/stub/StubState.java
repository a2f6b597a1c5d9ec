package com.selvavik.hotel.stub;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * In-memory state of the backend stand-in (StubServer): users, user tokens and device tokens
 * (device tokens start with "device", as AppConstants.isLoggedIn tells them apart), the SMS codes
 * it "sends" (logged, not sent), picture captchas, and the settings tests change.
 */
public final class StubState {
    static final String UP_NUMBER = "10690000";
    private static final long CODE_TTL = 10 * 60 * 1000L;

    /** 3x5 pixel digits for the captcha picture, one row of 3 bits after another. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    public static final class User {
        public final String uid;
        public final String phone;
        public String name = "";
        public String email = "";
        public String idcard = "";
        public String userImg = "";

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
            json.put("canUpdateName", 1);
            json.put("cardNames", "");
            json.put("userImg", userImg);
            json.put("wxHeadImg", "");
            json.put("wxNick", "");
            json.put("wxNickNote", "");
            json.put("bindingPhoneAndWx", 1);
            json.put("bindwxgzh", 0);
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

    synchronized User user(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> new User(String.valueOf(nextUid++), p));
    }

    synchronized User userOf(String token) {
        return userTokens.get(token);
    }

    synchronized String login(String phone) {
        String token = hex(16);
        userTokens.put(token, user(phone));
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
        String code = String.format("%04d", random.nextInt(10000));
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
        if (code == null) {
            return null;
        }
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
