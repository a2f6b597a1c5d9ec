/*
 * Process-wide mutable state for the app: screen metrics, server and API hosts, the signed-in
 * user, device and push identifiers, and the last search and location. updateToken and updateUid
 * keep the static fields and the stored preferences in step, and they start follow-up tasks on
 * TaskExecutor only when a value really changes. isLoggedIn derives login state from token alone.
 */
package com.selvavik.hotel.data;

import android.text.TextUtils;

import com.selvavik.hotel.task.PushAliasTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.UserInfoTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;

public final class AppConstants {
    private static final String TAG = "Constants";
    public static String defaultToken = "";

    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    public static float scaledDensity;
    public static int versionCode;

    public static boolean isDebugMode = false;
    public static String serverUrl = "http://h.hotel-service.example";
    /** The UpYun API host that comment photos are uploaded to. */
    public static String upyunDomain = "v0.api.upyun.com";
    /** The map web service that reverse geocoding and the destination's place search ask. */
    public static String mapApiUrl = "https://apis.map.qq.com";

    public static String uid;
    public static String userName;
    public static String userPhone;
    public static String userEmail;

    public static String token = "";
    public static String deviceId = "";

    public static String cityCode = "";
    public static String cityName;

    public static String channelId = "";
    public static String pushToken = "";

    public static boolean isFirstLaunch = false;    //是否是首次启动
    public static boolean isUpgraded = false;       //是否是软件升级到最新


    public static String lastSearchIn = "";
    public static String lastSearchOut;

    public static String lastLatitude;
    public static String lastLongitude;

    /**
     * Shorthand for updateToken that always asks for a user-info sync when the token changes.
     */
    public static void setToken(String accessToken) {
        updateToken(accessToken, true);
    }

    /**
     * Empty tokens and the current token are ignored, so repeated calls with the same value
     * neither rewrite preferences nor start another UserInfoTask; the preference is written before
     * the field is set.
     */
    public static void updateToken(String accessToken, boolean triggerUserInfoSync) {
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.equals(accessToken, token)) {
            LogUtil.logError(TAG, "token changed");
            PrefsUtil.putSetting(InnmallApp.getInstance(), "token", accessToken);
            token = accessToken;

            if(triggerUserInfoSync) {
                TaskExecutor.getInstance().execute(new UserInfoTask(InnmallApp.getInstance()));
            }
        }
    }

    /**
     * Uses the same change check as updateToken, but every real uid change also runs
     * PushAliasTask; an empty uid never replaces the stored one.
     */
    public static void updateUid(String _uid) {
        if (!TextUtils.equals(uid, _uid) && !TextUtils.isEmpty(_uid)) {
            LogUtil.logError(TAG, CommonUtils.concatToString("uid change from", uid, "to:", _uid));
            PrefsUtil.putSetting(InnmallApp.getInstance(), "uid", _uid);
            uid = _uid;

            TaskExecutor.getInstance().execute(new PushAliasTask());
        }
    }

    /**
     * A token counts as logged in only if it is non-empty and does not start with "device"; for
     * example "device42" gives false and "abc" gives true.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(token) && !token.startsWith("device");
    }

}
