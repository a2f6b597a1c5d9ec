/*
 * Infers soft-keyboard state from the layout's bottom coordinate, comparing each layout pass with
 * the previous one. keyboardShown turns on when the bottom value falls by more than 100 px and off
 * on any later increase.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardListenRelativeLayout extends RelativeLayout {

    private boolean initialized = false;

    private int lastHeight;
    private boolean keyboardShown = false;
    private OnSoftKeyboardListener listener;
    private static final String TAG = KeyboardListenRelativeLayout.class.getSimpleName();

    public KeyboardListenRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardListenRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // A drop of the bottom edge by more than 100 px is taken as the soft keyboard opening
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first pass records the baseline, so the checks below cannot fire on it.
        if (!initialized) {
            initialized = true;
            lastHeight = b;
            if (listener != null) {
                OnSoftKeyboardListener current = listener;
            }
        }
        // For example, a bottom of 1800 then 1000 marks the keyboard shown; 1800 then 1750 is
        // ignored.
        if (initialized && (lastHeight > b + 100)) {
            keyboardShown = true;
            if (listener != null) {
                OnSoftKeyboardListener current = listener;
            }
        }
        // Closing is detected once the bottom edge moves down past the previous pass's value.
        if (initialized && keyboardShown && lastHeight < b) {
            keyboardShown = false;
            if (listener != null) {
                OnSoftKeyboardListener current = listener;
            }
        }
        // Only the previous pass is kept, so a change split into steps of 100 px or less is never
        // taken as the keyboard opening.
        lastHeight = b;
    }
}
