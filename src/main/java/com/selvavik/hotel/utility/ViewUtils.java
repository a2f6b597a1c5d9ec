package com.selvavik.hotel.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Small view helpers of the widgets: hiding, the soft keyboard, the press effect and a larger
 * touch area.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void underline(TextView view) {
        view.getPaint().setFlags(view.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /** Draws the text bold, so that a notice stands out. */
    public static void highlight(TextView view) {
        view.getPaint().setFakeBoldText(true);
    }

    /** A countdown button shows the press effect like the other buttons. */
    public static void bindCountdown(View button) {
        setPressEffect(button);
    }

    public static void setPressEffect(View view) {
        ColorMatrixPresets.apply(view);
    }

    /**
     * Lets the parent pass touches within the given margins (dp) around the view on to it, once
     * the parent is laid out.
     */
    public static void expandTouchArea(final View view, final int left, final int top, final int right,
            final int bottom) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                Context context = view.getContext();
                bounds.left -= DensityUtils.dipToPx(context, left);
                bounds.top -= DensityUtils.dipToPx(context, top);
                bounds.right += DensityUtils.dipToPx(context, right);
                bounds.bottom += DensityUtils.dipToPx(context, bottom);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
