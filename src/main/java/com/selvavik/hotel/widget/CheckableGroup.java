package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * check() keeps one CheckableTextView child checked, tracked by its view id, with -1 meaning none;
 * every touch that reaches the group's own onTouchEvent is consumed.
 */
public class CheckableGroup extends LinearLayout {
    private OnCheckChangedListener listener;
    private int checkedId;

    public CheckableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedId = -1;
    }

    public final void check(int id) {
        View view = findViewById(id);
        if (view instanceof CheckableTextView) {
            // The previously checked id is looked up and cast before unchecking, so it must still
            // name a CheckableTextView in this group.
            if (checkedId != -1)
                ((CheckableTextView) findViewById(checkedId)).setChecked(false);
            ((CheckableTextView) view).setChecked(true);
            checkedId = id;
            if (listener != null) {
                OnCheckChangedListener currentListener = listener;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
