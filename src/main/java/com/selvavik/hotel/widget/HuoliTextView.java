/*
 * A TextView that installs one shared long-click listener in both constructors.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class HuoliTextView extends TextView {
    /**
     * Static, so every instance uses this same TextLongClickListener object instead of creating
     * its own.
     */
    private static View.OnLongClickListener defaultLongClickListener = new TextLongClickListener();

    public HuoliTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(defaultLongClickListener);
    }

    public HuoliTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnLongClickListener(defaultLongClickListener);
    }
}
