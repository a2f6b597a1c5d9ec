/*
 * Infers soft-keyboard state from the layout's bottom coordinate across layout passes. Each
 * onLayout compares the new bottom with the value stored on the previous pass. A fall of more than
 * 100 px sets keyboardShown, and any later rise clears it. The new bottom is then stored. A true
 * changedByMyself skips detection for one pass and is reset after every pass.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.Logger;

public class KeyboardListenLinearLayout extends LinearLayout {

    private boolean initialized = false;

    private int lastHeight;
    private boolean keyboardShown = false;
    private OnSoftKeyboardListener listener;
    private boolean changedByMyself = false;

    private static final String TAG = KeyboardListenLinearLayout.class.getSimpleName();

    public KeyboardListenLinearLayout(Context context) {
        super(context);
    }

    public KeyboardListenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A drop of the bottom edge by more than 100 px is taken as the soft keyboard opening
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.log(TAG, "l:" + l + " top:" + t + " r:" + r + " b:" + b + "\nheight:" + lastHeight + " changeByMyself:" + changedByMyself);

        // The first pass only sets the baseline, so the checks below see equal values and detect
        // nothing.
        if (!initialized) {
            initialized = true;
            lastHeight = b;
            if (listener != null) {
                OnSoftKeyboardListener current = listener;
            }
        }
        if (!changedByMyself) {
            // For example, a bottom of 1800 then 1000 gives 1800 > 1100, which marks the keyboard
            // shown; 1800 then 1750 does not.
            if (initialized && (lastHeight > b + 100)) {
                keyboardShown = true;
                if (listener != null) {
                    OnSoftKeyboardListener current = listener;
                }
            }
            if (initialized && keyboardShown && lastHeight < b) {
                keyboardShown = false;
                if (listener != null) {
                    OnSoftKeyboardListener current = listener;
                }
            }
        }
        // Stored on every pass, so a keyboard that shrinks the view in two 60 px steps is never
        // detected.
        lastHeight = b;
        changedByMyself = false;
    }
}
