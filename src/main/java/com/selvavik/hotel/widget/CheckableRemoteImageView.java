package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

/**
 * RemoteImageView with a checked flag exposed as state_checked, for state-list images and
 * backgrounds.
 */
public class CheckableRemoteImageView extends RemoteImageView implements Checkable {
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    boolean checked;

    public CheckableRemoteImageView(Context context) {
        super(context);
    }

    public CheckableRemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
