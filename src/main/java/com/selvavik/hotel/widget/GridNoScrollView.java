/*
 * Grid that expands to the height of all its rows and does not follow drag gestures. onMeasure
 * swaps in a very large AT_MOST height. dispatchTouchEvent stops every ACTION_MOVE before it
 * reaches the grid or its cells.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridNoScrollView extends GridView {
    public GridNoScrollView(Context context) {
        super(context);
    }

    public GridNoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridNoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 keeps the size inside the bits a MeasureSpec uses for size,
        // leaving the top two bits for the AT_MOST mode.
        int expandheight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandheight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks each move as consumed without passing it on, so the grid never
        // scrolls. DOWN, UP and CANCEL still go through super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE)
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }
}
