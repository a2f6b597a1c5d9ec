package com.selvavik.hotel.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selvavik.hotel.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small checks and conversions of the older screens: network state, the user's birthday, codes,
 * times and stored check marks.
 */
public final class MaskUtil {
    private MaskUtil() {
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static long nextCode() {
        return CommonUtils.randomFourDigitNumber();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** Joins the parts into one text; a null part adds nothing. */
    public static String format(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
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

    /** The marks as the string decode reads. */
    public static String encode(boolean[] marks) {
        StringBuilder result = new StringBuilder(marks.length);
        for (boolean mark : marks) {
            result.append(mark ? '1' : '0');
        }
        return result.toString();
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

    /** Whether the device is rooted: an su binary is on one of the system paths. */
    public static boolean isRoot() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new java.io.File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** The prefix, the price in bold and the suffix, as one text. */
    public static CharSequence buildPriceText(String prefix, String price, String suffix) {
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder(prefix);
        int start = text.length();
        text.append(price);
        text.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, text.length(), 0);
        return text.append(suffix);
    }

    /** A card number with its middle hidden, as CommonUtils.maskCardNumber shows it. */
    public static String maskCardNum(String cardNum) {
        return CommonUtils.maskCardNumber(cardNum);
    }

    /** An ID card number with all but the first 3 and last 4 characters hidden. */
    public static String maskIdCard(String idCard) {
        if (idCard == null || idCard.length() <= 7) {
            return idCard;
        }
        StringBuilder masked = new StringBuilder(idCard.substring(0, 3));
        for (int i = 7; i < idCard.length(); i++) {
            masked.append('*');
        }
        return masked.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /** A name with its first character hidden: "张三" becomes "*三". */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            return name;
        }
        return "*" + name.substring(1);
    }

    /** The text escaped for an XML note; null gives "". */
    public static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /** How many pictures there are, as text. */
    public static String formatPictureCount(List pictures) {
        return String.valueOf(pictures.size());
    }

    /** The texts joined in order. */
    public static String concat(String... parts) {
        return format((Object[]) parts);
    }
}
