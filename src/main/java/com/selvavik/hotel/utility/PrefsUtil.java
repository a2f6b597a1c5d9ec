/*
 * Reads and writes app settings in SharedPreferences, mostly in one fixed preferences file: plain
 * string settings, boolean flags, the signed-in user's profile and a saved credit card. saveUser
 * and loadUser use the same key set, so a field added to one needs a matching key in the other.
 * Writes use commit, which writes synchronously and reports success. saveUser posts an EventBus
 * UserImageChangedEvent when the stored avatar or WeChat head image differs from the new value.
 */
package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.event.UserImageChangedEvent;
import com.selvavik.hotel.model.CreditCard;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.view.InnmallApp;

public final class PrefsUtil {

    public final static boolean putSetting(final Context ctx, final String key, final String value) {

        return PrefsUtil.putSettingIn(ctx, "kflqsetting", key, value);
    }

    /**
     * Returns false when the commit fails to persist the value.
     */
    public final static boolean putSettingIn(final Context ctx, final String prefsName, final String key, final String value) {
        final SharedPreferences prefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        final Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Flags can only be set to true here; getFlag reports false for any key never set.
     */
    public final static boolean setFlag(final Context ctx, final String key) {
        final SharedPreferences prefs = ctx.getSharedPreferences("kflqsetting", Context.MODE_PRIVATE);
        final Editor editor = prefs.edit();
        editor.putBoolean(key, true);

        return editor.commit();
    }

    public final static boolean getFlag(final Context ctx, final String key) {
        final SharedPreferences prefs = ctx.getSharedPreferences("kflqsetting", Context.MODE_PRIVATE);

        return prefs.getBoolean(key, false);
    }

    /**
     * Reads the same file putSetting writes; defValue comes back only when the key is absent.
     */
    public final static String getSetting(final Context cont, final String key, final String defValue) {
        final SharedPreferences prefs = cont.getSharedPreferences("kflqsetting", Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    public final static String getSettingIn(final Context cont, final String prefsName, final String key, final String defValue) {
        final SharedPreferences prefs = cont.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    /**
     * Clears the in-memory session values, blanks the stored token, then overwrites the stored
     * profile with an empty User, which can also post UserImageChangedEvent.
     */
    public static void clearUserData(final Context appContext) {
        AppConstants.lastLatitude = "";
        AppConstants.token = "";
        PrefsUtil.putSetting(appContext, "token", "");
        PrefsUtil.saveUser(new User());
    }

    public static void saveUser(final User user) {
        if (user != null) {

            final SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("kflqsetting",
                    Context.MODE_PRIVATE);
            final Editor editor = sp.edit();
            // The key "emailValid " ends with a space, and loadUser reads the identically spelled
            // key, so both must change together.
            editor.putInt("emailValid ", user.getEmailValid());
            editor.putInt("canUpdateIdCard", user.getCanUpdateIdCard());
            editor.putInt("canUpdateName", user.getCanUpdateName());
            editor.putString("cardNames", user.getCardNames());

            editor.putString("email", user.getEmail());
            editor.putString("idcard", user.getIdcard());
            editor.putString("name", user.getName());
            editor.putString("mobile", user.getPhone());
            editor.putString("wxHeadImg", user.getWxHeadImg());
            editor.putString("wxNick", user.getWxNick());
            editor.putString("wxNickNote", user.wxNickNote);
            editor.putInt("bindingPhoneAndWx", user.getBindingPhoneAndWx());

            // The old images are read from the preferences before commit, so the checks below
            // compare against the previously stored values rather than the ones just put in the
            // editor.
            final String userImg = sp.getString("userImg", "");
            final String WxHeadImg = sp.getString("wxHeadImg", "");
            String WxHeadImgUser = user.getWxHeadImg();
            // A null head image is treated as empty so it matches a stored empty value.
            if (WxHeadImgUser == null) {
                WxHeadImgUser = "";
            }
            editor.putString("userImg", user.getUserImg());
            editor.putInt("", user.getBindwxgzh());
            editor.commit();
            // notify listeners when the avatar or the WeChat head image has changed
            if (!TextUtils.equals(userImg, user.getUserImg())) {
                // At most one event is posted per save, because the head image check only runs
                // when the avatar is unchanged.
                final UserImageChangedEvent msg = new UserImageChangedEvent();
                de.greenrobot.event.EventBus.getDefault().post(msg);
            } else if (!TextUtils.equals(WxHeadImg, WxHeadImgUser)) {
                final UserImageChangedEvent msg = new UserImageChangedEvent();
                de.greenrobot.event.EventBus.getDefault().post(msg);
            }
        }
    }

    /**
     * Builds a new User from stored values; missing keys default to empty strings, 0, or 1 for the
     * two can-update flags, so a user never saved still yields a non-null User.
     */
    public static User loadUser() {
        final SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("kflqsetting",
                Context.MODE_PRIVATE);
        final User user = new User();

        user.setEmailValid(sp.getInt("emailValid ", 0));
        user.setCanUpdateIdCard(sp.getInt("canUpdateIdCard", 1));
        user.setCanUpdateName(sp.getInt("canUpdateName", 1));
        user.setCardNames(sp.getString("cardNames", ""));

        user.setEmail(sp.getString("email", ""));
        user.setIdcard(sp.getString("idcard", ""));
        user.setName(sp.getString("name", ""));
        user.setPhone(sp.getString("mobile", ""));
        user.setWxHeadImg(sp.getString("wxHeadImg", ""));
        user.setWxNick(sp.getString("wxNick", ""));
        user.setBindingPhoneAndWx(sp.getInt("bindingPhoneAndWx", 0));
        user.setWxNickNote(sp.getString("wxNickNote", ""));
        user.setUserImg(sp.getString("userImg", ""));
        user.setBindwxgzh(sp.getInt("", 0));
        return user;
    }

    public static void saveCreditCard(final CreditCard card) {
        final SharedPreferences sp = InnmallApp.getInstance().getSharedPreferences("kflqsetting", Context.MODE_PRIVATE);
        final Editor editor = sp.edit();
        // A null card blanks every card field and the user id instead of removing the keys.
        if (null != card) {
            editor.putString("creditCardType", card.issuer);
            editor.putString("creditCardNumber", card.cardno);
            editor.putString("expireYear", card.eyear);
            editor.putString("expireMonth", card.emonth);
            // The current user id from AppConstants is stored alongside the card.
            editor.putString("userid", AppConstants.uid);

        } else {
            editor.putString("creditCardType", "");
            editor.putString("creditCardNumber", "");
            editor.putString("expireYear", "");
            editor.putString("expireMonth", "");
            editor.putString("userid", "");
        }

        editor.commit();
    }

}
