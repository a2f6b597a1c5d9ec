/*
 * Draws a rounded-rectangle background with 6 dp corners and a 1 dp outline, whose colours change
 * while the host is pressed. setColors derives darker pressed variants by subtracting 60 from each
 * RGB channel. onStateChange reads the pressed and checked flags from the drawable state and asks
 * the host view to redraw when either flag changes. draw then picks the normal or the pressed
 * colours. The host is held weakly, so the drawable does not keep it alive.
 */
package com.selvavik.hotel.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

import java.lang.ref.WeakReference;

public final class RoundedBackgroundDrawable extends Drawable {
    private int radiusX;
    private int radiusY;
    /**
     * Tracked from state_checked, but draw does not read it.
     */
    boolean checked;
    boolean pressed;
    /**
     * Cleared only by disable. When false, draw always uses the normal colours, even while
     * pressed.
     */
    boolean enabled;
    Paint strokePaint;
    Paint fillPaint;
    /**
     * Set on the first draw from the canvas size and never recomputed afterwards.
     */
    RectF bounds;
    /**
     * If the referenced view is gone or was never given, the redraw request in onStateChange is
     * skipped.
     */
    WeakReference<View> hostView;
    private int baseColor;
    private int selectedColor;
    private int darkBaseColor;
    private int darkSelectedColor;

    public RoundedBackgroundDrawable(int backgroundColor, int selectedColor, View host) {
        checked = false;
        pressed = false;
        enabled = true;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        // Pixel sizes are converted with the app-wide InnmallApp context, not the host's context.
        strokePaint.setStrokeWidth(ViewUtility.dpToPx(InnmallApp.getInstance(), 1));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(android.graphics.Paint.Style.FILL);

        int radius = ViewUtility.dpToPx(InnmallApp.getInstance(), 6);

        radiusX = radius;
        radiusY = radius;

        // Computes the pressed variants right away, so draw works before any explicit setColors
        // call.
        setColors(backgroundColor, selectedColor);

        this.hostView = new WeakReference<View>(host);
    }

    public RoundedBackgroundDrawable(int backgroundColor, int selectedColor) {
        // Without a host, hostView holds a WeakReference to null. The reference itself is
        // non-null, so onStateChange still tracks state but skips postInvalidate.
        this(backgroundColor, selectedColor, null);
    }

    public final void setColors(int backgroundColor, int selectedColor) {
        baseColor = backgroundColor;
        this.selectedColor = selectedColor;

        // A zero base colour (transparent black) stays zero instead of being darkened.
        if (baseColor == 0) {
            darkBaseColor = 0;
        } else {
            int alpha = Color.alpha(baseColor);
            int red = Color.red(baseColor);
            int green = Color.green(baseColor);
            int blue = Color.blue(baseColor);

            // Keeps alpha and clamps each channel at 0; for example 0xFF8080FF becomes 0xFF4444C3.
            darkBaseColor = android.graphics.Color.argb(alpha, Math.max(0, red - 60),
                    Math.max(0, green - 60), Math.max(0, blue - 60));
        }

        // A zero selected colour gets the list_item_sel resource as its pressed fill instead.
        if (selectedColor == 0) {
            darkSelectedColor = InnmallApp.getInstance().getResources()
                    .getColor(R.color.list_item_sel);
        } else {
            int alpha = Color.alpha(selectedColor);
            int red = Color.red(selectedColor);
            int green = Color.green(selectedColor);
            int blue = Color.blue(selectedColor);

            darkSelectedColor = android.graphics.Color.argb(alpha, Math.max(0, red - 60),
                    Math.max(0, green - 60), Math.max(0, blue - 60));
        }
    }

    public final void disable() {
        enabled = false;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Uses the canvas size rather than getBounds, so the shape covers the whole canvas it is
        // drawn on.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        if (bounds == null) {
            bounds = new RectF(0, 0, width, height);
        }

        // Pressed: the darker selected colour fills and the darker base colour outlines. Base is
        // always the stroke and selected is always the fill.
        if (enabled && pressed) {
            strokePaint.setColor(darkBaseColor);
            fillPaint.setColor(darkSelectedColor);
            canvas.drawRoundRect(bounds, radiusX, radiusY, fillPaint);
            canvas.drawRoundRect(bounds, radiusX, radiusY, strokePaint);
        } else {
            // The fill is drawn first so the outline stays on top.
            fillPaint.setColor(selectedColor);
            canvas.drawRoundRect(bounds, radiusX, radiusY, fillPaint);
            strokePaint.setColor(baseColor);
            canvas.drawRoundRect(bounds, radiusX, radiusY, strokePaint);
        }
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
    }

    /**
     * Alpha and colour filters are ignored.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public final boolean setState(int stateSet[]) {
        return super.setState(stateSet);
    }

    /**
     * Returning true makes the framework deliver state changes to onStateChange.
     */
    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    protected final boolean onStateChange(int ai[]) {
        boolean result = true;

        if (hostView == null) {
            result = super.onStateChange(ai);
        } else {
            boolean flag = false;
            boolean pressedState = false;
            boolean checkState = false;

            // getState already returns the new state set, the same one passed in as ai.
            int ai1[] = getState();

            if (ai1 != null) {
                int i = ai1.length;
                int j = 0;

                // Scans every state attribute; only checked and pressed matter, and all others are
                // ignored.
                while (j < i) {
                    int k = ai1[j];
                    if (k == android.R.attr.state_checked) {
                        checkState = true;
                    } else {
                        if (k == android.R.attr.state_pressed) {
                            pressedState = true;
                        }
                    }

                    j++;
                }
            }

            if (pressed != pressedState) {
                flag = true;
            }

            if (checked != checkState) {
                flag = true;
            }

            pressed = pressedState;
            checked = checkState;

            // Only a real change in pressed or checked triggers a redraw; postInvalidate queues
            // that redraw on the UI thread.
            if (flag && hostView != null && hostView.get() != null) {
                hostView.get().postInvalidate();
            }
        }
        // On the tracking branch, result stays true, telling the caller the appearance may have
        // changed.
        return result;
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

}
