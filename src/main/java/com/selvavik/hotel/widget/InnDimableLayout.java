package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that can dim its content, leaving the given insets undimmed.
 */
public class InnDimableLayout extends FrameLayout {
    private static final int DIM_COLOR = 0x80000000;
    boolean dimEnabled;
    int insetTop;
    int insetLeft;
    int insetBottom;
    int insetRight;

    public InnDimableLayout(Context context) {
        super(context);
    }

    public InnDimableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnDimableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setDimEnabled(boolean enabled) {
        dimEnabled = enabled;
        invalidate();
    }

    public final void setDimInsets(int top, int left, int bottom, int right) {
        insetTop = top;
        insetLeft = left;
        insetBottom = bottom;
        insetRight = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dimEnabled) {
            canvas.save();
            canvas.clipRect(insetLeft, insetTop, getWidth() - insetRight, getHeight() - insetBottom);
            canvas.drawColor(DIM_COLOR);
            canvas.restore();
        }
    }
}
