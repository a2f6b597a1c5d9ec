package com.selvavik.hotel.utility;

import android.view.View;

/**
 * One row of the search side panel: icon (-1 for none), title, what a tap does, the row id and the
 * value shown.
 */
public class SearchItem {
    public int iconRes;
    public String title;
    public View.OnClickListener listener;
    public int id;
    public String value;

    public SearchItem(int iconRes, String title, View.OnClickListener listener, int id, String value) {
        this.iconRes = iconRes;
        this.title = title;
        this.listener = listener;
        this.id = id;
        this.value = value;
    }
}
