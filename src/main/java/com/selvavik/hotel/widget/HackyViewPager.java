/*
 * ViewPager that absorbs an IllegalArgumentException raised while intercepting touches, and
 * reports a leftward swipe past its last page. onTouchEvent keeps a copy of the ACTION_DOWN event.
 * When a later event on the last page lies more than 15 dp to the left of that point and
 * overscrollListener is set, the listener fires once and the event is consumed.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;

public class HackyViewPager extends ViewPager {
    /**
     * Fires at most once: onTouchEvent clears it after calling onComplete, so it must be assigned
     * again to catch another overscroll.
     */
    ActionCallback2 overscrollListener;
    /**
     * Copy made with MotionEvent.obtain on each ACTION_DOWN. It is reset to null when the
     * overscroll fires, so the next swipe needs a fresh DOWN.
     */
    MotionEvent downEvent;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // On the exception the stack trace is printed and the touch counts as not intercepted,
            // so children keep receiving the gesture.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent e) {
        if (getVisibility() != View.VISIBLE)
            return false;
        if (e != null) {
            // The drag distance is measured from the stored DOWN x, not from the previous event. A
            // drag to the right, or one on any page but the last, falls through to normal paging.
            if (e.getAction() == MotionEvent.ACTION_DOWN)
                downEvent = MotionEvent.obtain(e);
            else if (downEvent != null && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1 && (downEvent.getX() - e.getX() > ViewUtility.dpToPx(getContext(), 15.0F)) && overscrollListener != null) {
                downEvent = null;
                overscrollListener.onComplete();
                overscrollListener = null;
                return true;
            }
        }
        return super.onTouchEvent(e);

    }

}
