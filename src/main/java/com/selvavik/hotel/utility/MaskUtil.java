package com.selvavik.hotel.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvavik.hotel.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small checks and conversions of the older screens: network state, the user's birthday, codes,
 * times and stored check marks.
 */
public final class MaskUtil {
    private MaskUtil() {
    }

    public static long nextCode() {
        return CommonUtils.randomFourDigitNumber();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static boolean isSame(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Check marks stored as a string of '1' and '0'; null when nothing is stored.
     */
    public static boolean[] decode(String marks) {
        if (TextUtils.isEmpty(marks)) {
            return null;
        }
        boolean[] result = new boolean[marks.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = marks.charAt(i) == '1';
        }
        return result;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** A mobile connection of the 2G kind (GPRS, EDGE, CDMA, 1xRTT, iDEN). */
    public static boolean isWeakNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return false;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether today is the logged-in user's birthday, read from the birth date in the ID card
     * number of the stored user (yyyyMMdd from the 7th digit of 18, yyMMdd of 15 digits).
     */
    public static boolean isBirthday() {
        User user = PrefsUtil.loadUser();
        String idcard = user == null ? null : user.getIdcard();
        String monthDay;
        if (idcard != null && idcard.length() == 18) {
            monthDay = idcard.substring(10, 14);
        } else if (idcard != null && idcard.length() == 15) {
            monthDay = idcard.substring(8, 12);
        } else {
            return false;
        }
        String today = new SimpleDateFormat("MMdd", Locale.CHINA).format(new Date());
        return today.equals(monthDay);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
