package com.selvavik.hotel.webhacker.fetcher;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.HashMap;

/**
 * The cookies of one chain site, shared by the script client and the in-app web view.
 */
public final class CardUnbindFetcher {
    private static final HashMap<Integer, CardUnbindFetcher> fetchers = new HashMap<Integer, CardUnbindFetcher>();
    final BasicCookieStore store = new BasicCookieStore();

    public static synchronized CardUnbindFetcher getInstance(Context context, int channel) {
        CardUnbindFetcher fetcher = fetchers.get(channel);
        if (fetcher == null) {
            fetcher = new CardUnbindFetcher();
            fetchers.put(channel, fetcher);
        }
        return fetcher;
    }

    public static CookieStore getCookieStore(Context context, int channel) {
        return getInstance(context, channel).store;
    }

    public static synchronized void clear(Context context) {
        for (CardUnbindFetcher fetcher : fetchers.values()) {
            fetcher.store.clear();
        }
    }

    public static void clearSession(Context context, int channel) {
        getInstance(context, channel).store.clear();
    }

    /** Copies the site cookies into the web view. */
    public void syncCookies() {
        CookieManager cm = CookieManager.getInstance();
        cm.setAcceptCookie(true);
        for (Cookie c : store.getCookies()) {
            String domain = c.getDomain() == null ? "" : c.getDomain().replaceFirst("^\\.", "");
            cm.setCookie("http://" + domain + (c.getPath() == null ? "/" : c.getPath()),
                    c.getName() + "=" + c.getValue() + "; domain=" + c.getDomain() + "; path=" + c.getPath());
        }
    }

    /** Takes the web view's cookies of url back into the store. */
    public void saveCookies(String url, CookieManager cm) {
        String cookies = url == null ? null : cm.getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return;
        }
        String host = android.net.Uri.parse(url).getHost();
        for (String pair : cookies.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                BasicClientCookie cookie = new BasicClientCookie(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                cookie.setDomain(host);
                cookie.setPath("/");
                store.addCookie(cookie);
            }
        }
    }
}
