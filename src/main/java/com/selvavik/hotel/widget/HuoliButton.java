/*
 * A TextView used as a button that throttles clicks: performClick passes a click to normal click
 * handling only when more than 1500 ms of wall-clock time have passed since the last passed click,
 * and otherwise returns false.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HuoliButton extends TextView {
    long lastClickTime;

    public HuoliButton(Context context) {
        super(context);
    }

    public HuoliButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HuoliButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Clicks arriving within 1.5 s of the previous accepted one are ignored
    @Override
    public boolean performClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1500) {
            boolean result = super.performClick();
            // Only passed clicks move the window, and the field starts at 0, so the first click
            // always goes through.
            lastClickTime = now;
            return result;
        }
        return false;
    }

}
