package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is struck through, as for a crossed-out market price.
 */
public class StrikThruTextView extends TextView {

    public StrikThruTextView(Context context) {
        super(context);
        applyStrikeThrough();
    }

    public StrikThruTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStrikeThrough();
    }

    public final void applyStrikeThrough() {
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
