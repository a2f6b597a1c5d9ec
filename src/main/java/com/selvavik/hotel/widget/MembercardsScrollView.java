/*
 * A ScrollView that requires an exact width and height and measures its first child with those
 * same exact specs. The child therefore gets the scroll view's own size instead of an unbounded
 * height.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MembercardsScrollView extends ScrollView {
    public MembercardsScrollView(Context context) {
        super(context);
    }

    public MembercardsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MembercardsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Any dimension that does not resolve to an exact size throws at measure time, so parent
        // layouts must give both sizes exactly.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            throw new RuntimeException("必须确定的宽高");
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View childView = getChildAt(0);
        if (childView != null) {
            // Only child 0 is measured, with the incoming specs passed through unchanged.
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }
}
