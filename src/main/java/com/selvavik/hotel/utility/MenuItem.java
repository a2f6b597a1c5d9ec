package com.selvavik.hotel.utility;

import android.view.View;

/**
 * One row of the side menu: icon, title, what a tap does, the row type and an extra label.
 */
public class MenuItem {
    public int iconRes;
    public String title;
    public View.OnClickListener listener;
    public int type;
    public String extraText;

    public MenuItem(int iconRes, String title, View.OnClickListener listener) {
        this(iconRes, title, listener, 0, null);
    }

    public MenuItem(int iconRes, String title, View.OnClickListener listener, int type, String extraText) {
        this.iconRes = iconRes;
        this.title = title;
        this.listener = listener;
        this.type = type;
        this.extraText = extraText;
    }
}
