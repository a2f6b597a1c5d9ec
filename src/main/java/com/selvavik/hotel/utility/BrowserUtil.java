package com.selvavik.hotel.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Opens pages outside the app.
 */
public final class BrowserUtil {

    private BrowserUtil() {
    }

    /** Opens the URL in the browser; does nothing when no app can show it. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("BrowserUtil", e.toString());
        }
    }

    /** Opens the dialer with the number filled in. */
    public static void dial(Context context, String phone) {
        openUrl(context, "tel:" + phone);
    }

    /** The hotel's address with its options: the first listener copies it, the second finds the way. */
    public static void showRouteOptions(Activity activity, com.selvavik.hotel.model.Hotel hotel,
            DialogInterface.OnClickListener copy, DialogInterface.OnClickListener route) {
        new AlertDialog.Builder(activity).setTitle(hotel.getAddress())
                .setPositiveButton("查看路线", route).setNegativeButton("复制地址", copy).show();
    }

    /** Shows the hotel's position in a map app. */
    public static void showMap(Context context, com.selvavik.hotel.model.Hotel hotel) {
        openUrl(context, "geo:" + hotel.getLat() + "," + hotel.getLnt() + "?q=" + Uri.encode(hotel.getName()));
    }

    /** A one-pixel grey line between rows. */
    /** Puts the cursor in the field and opens the keyboard for it. */
    public static void showSoftInput(Context context, EditText edit) {
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, 0);
        }
    }

    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        return divider;
    }

    public static LinearLayout.LayoutParams dividerLayoutParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
    }

    /** Puts the text in the field with the cursor at its end. */
    public static void setEditText(EditText edit, String text) {
        edit.setText(text);
        if (text != null) {
            edit.setSelection(text.length());
        }
    }

    /** A focusable popup around the view, with the given animation; a touch outside closes it. */
    public static PopupWindow createPopup(View content, int width, int height, int animationStyle) {
        PopupWindow popup = new PopupWindow(content, width, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(animationStyle);
        return popup;
    }

    /** Shows "￥" and the price, the price in the given text style. */
    public static void setPriceText(TextView view, String price, int style) {
        String value = price == null ? "0" : price;
        SpannableString text = new SpannableString("￥" + value);
        text.setSpan(new TextAppearanceSpan(view.getContext(), style), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
