package com.selvavik.hotel.utility;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour filters for views: a press effect that darkens a view's background by the given
 * red/green/blue amounts while a finger is on it, a grey look for disabled views, and the filter
 * of the map markers.
 */
public final class ColorMatrixPresets {

    /** Leaves the marker background colours as they are. */
    public static final float[] MARKER_FILTER_MATRIX = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0};

    private ColorMatrixPresets() {
    }

    static ColorMatrixColorFilter darken(int r, int g, int b) {
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, -r,
                0, 1, 0, 0, -g,
                0, 0, 1, 0, -b,
                0, 0, 0, 1, 0});
    }

    public static void applyPressedFilter(View view, int r, int g, int b) {
        view.setOnTouchListener(new PressFilterListener(darken(r, g, b)));
    }

    public static void applyPressEffect(View view, int r, int g, int b) {
        applyPressedFilter(view, r, g, b);
    }

    public static void apply(View view) {
        applyPressedFilter(view, 50, 50, 50);
    }

    /** Press effect while enabled; a grey background while disabled. */
    public static void setDisabledStyle(View view) {
        apply(view);
        Drawable background = view.getBackground();
        if (background != null && !view.isEnabled()) {
            ColorMatrix grey = new ColorMatrix();
            grey.setSaturation(0);
            background.setColorFilter(new ColorMatrixColorFilter(grey));
        }
    }

    static final class PressFilterListener implements View.OnTouchListener {
        final ColorMatrixColorFilter filter;

        PressFilterListener(ColorMatrixColorFilter filter) {
            this.filter = filter;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable background = v.getBackground();
            if (background != null && v.isEnabled()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        background.setColorFilter(filter);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        background.clearColorFilter();
                        v.invalidate();
                        break;
                    default:
                        break;
                }
            }
            // The touch goes on to the view's own click handling.
            return false;
        }
    }
}
