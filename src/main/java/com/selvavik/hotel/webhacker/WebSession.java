package com.selvavik.hotel.webhacker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selvavik.hotel.utility.AesCipher;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个渠道（酒店官网）的会话：登录状态、"session.*" 值和加密保存的账号信息，存在 SharedPreferences 中。
 */
public final class WebSession {
    private static final HashMap<Integer, WebSession> sessions = new HashMap<Integer, WebSession>();
    private final SharedPreferences prefs;

    private WebSession(Context context, int channel) {
        prefs = context.getApplicationContext().getSharedPreferences("websession_" + channel, Context.MODE_PRIVATE);
    }

    public static synchronized WebSession getInstance(Context context, int channel) {
        WebSession session = sessions.get(channel);
        if (session == null) {
            session = new WebSession(context, channel);
            sessions.put(channel, session);
            context.getApplicationContext().getSharedPreferences("websession_channels", Context.MODE_PRIVATE).edit()
                    .putBoolean(String.valueOf(channel), true).commit();
        }
        return session;
    }

    /** Clears the sessions of every channel. */
    public static synchronized void clearAll(Context context) {
        for (String channel : context.getApplicationContext()
                .getSharedPreferences("websession_channels", Context.MODE_PRIVATE).getAll().keySet()) {
            getInstance(context, Integer.parseInt(channel)).prefs.edit().clear().commit();
        }
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public String getSecure(String key) {
        String value = prefs.getString("secure." + key, "");
        try {
            return TextUtils.isEmpty(value) ? "" : AesCipher.decryptText(value);
        } catch (Exception e) {
            return "";
        }
    }

    public void putSecure(String key, String value) {
        try {
            prefs.edit().putString("secure." + key, value == null ? "" : AesCipher.encryptText(value)).commit();
        } catch (Exception e) {
        }
    }

    /** Logged in when the script has stored this login type as "session.logintype". */
    public boolean isLoggedIn(String loginType) {
        String current = get("session.logintype");
        return !TextUtils.isEmpty(current) && (TextUtils.isEmpty(loginType) || TextUtils.equals(current, loginType));
    }

    /** Drops the "session.*" values; with clearAccount the saved account data goes too. */
    public void logout(boolean clearAccount) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("session.") || (clearAccount && key.startsWith("secure."))) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    Map<String, Object> toMap() {
        return new HashMap<String, Object>(prefs.getAll());
    }
}
