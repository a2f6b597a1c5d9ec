package com.selvavik.hotel.utility;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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

    /** Shows "￥" and the price, the price in the given text style. */
    public static void setPriceText(TextView view, String price, int style) {
        String value = price == null ? "0" : price;
        SpannableString text = new SpannableString("￥" + value);
        text.setSpan(new TextAppearanceSpan(view.getContext(), style), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
