/*
 * Stateful Drawable that fills its canvas with a plain background. When the checked state is
 * present, it instead draws a selected background plus a 1 dp line along the bottom in the line
 * colour. onStateChange turns the state set into the selected flag. draw builds the line rectangle
 * lazily, and onBoundsChange clears it so it is rebuilt at the new size.
 */
package com.selvavik.hotel.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

/*
 * 带有选中状态的下划线Drawable
 */
public final class SelectedLineDrawable extends Drawable {
    /**
     * Fill colour when not selected; the default constructor leaves it 0, which is fully
     * transparent.
     */
    int backgroundColor;

    /**
     * 线的颜色
     */
    private int lineColor;
    Paint linePaint;

    /**
     * 下划线的位置
     */
    Rect lineBounds;
    /**
     * 选中状态的背景色
     */
    int selectedBackgroundColor;
    boolean selected;

    //默认
    public SelectedLineDrawable() {
        super();
        selected = false;
        linePaint = new Paint();
        lineColor = InnmallApp.getInstance().getResources().getColor(R.color.hoteldetail_yerrow);
        selectedBackgroundColor = backgroundColor = 0;
        linePaint.setColor(lineColor);
    }

    /**
     * Overload chosen by passing any byte; it sets fixed opaque ARGB colours instead of reading a
     * colour resource.
     */
    public SelectedLineDrawable(byte marker) {
        super();
        selected = false;
        linePaint = new Paint();
        lineColor = 0xFF14519F;
        backgroundColor = 0xFFEFEFEF;
        selectedBackgroundColor = 0xFFE6E6E6;
        linePaint.setColor(lineColor);
    }

    @Override
    public final void setAlpha(int arg0) {


    }

    @Override
    public final void setColorFilter(ColorFilter arg0) {


    }

    @Override
    public final boolean isStateful() {
        // Returning true makes the framework call onStateChange whenever the host view's state
        // changes.
        return true;
    }

    @Override
    protected final boolean onStateChange(int[] input_states) {
        // Reads getState() rather than the argument. selected becomes true as soon as
        // state_checked appears, and every path returns true so the drawable is redrawn.
        int[] states = getState();
        StringBuilder stringBuilder = new StringBuilder();
        if (states == null) {
            selected = false;
        } else {
            int[] tmp = states;
            for (int i = 0; i < tmp.length; ++i) {
                int state = tmp[i];
                stringBuilder.append(state).append(",");
                if (state == android.R.attr.state_checked) {
                    this.selected = true;
                    return true;
                }
            }
        }
        this.selected = false;
        return true;
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas) {

        // Uses the canvas size, not getBounds(); e.g. if 1 dp converts to 3 px on a 120 px tall
        // canvas, the line spans y 117 to 120.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (lineBounds == null) {
            lineBounds = new Rect(0, height - ViewUtility.dpToPx(InnmallApp.getInstance(), 1), width, height);
        }
        if (selected) {
            canvas.drawColor(selectedBackgroundColor);
            canvas.drawRect(lineBounds, linePaint);
        } else {
            canvas.drawColor(backgroundColor);
        }

    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Clearing lineBounds makes the next draw rebuild it for the new size.
        this.lineBounds = null;
    }

    @Override
    public final boolean setState(int[] stateSet) {
        return super.setState(stateSet);
    }

}
