package com.selvavik.hotel.widget.FloatingGroupExpandableListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group at the top pinned while its children
 * scroll under it; the next group's header pushes it up.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {
    WrapperExpandableListAdapter adapter;
    FloatingGroupHeaderListener headerListener;
    boolean floatingGroupEnabled = true;
    View floatingView;
    int floatingGroup = -1;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(WrapperExpandableListAdapter adapter) {
        this.adapter = adapter;
        floatingView = null;
        floatingGroup = -1;
        super.setAdapter(adapter);
    }

    public final void setFloatingGroupEnabled(boolean enabled) {
        floatingGroupEnabled = enabled;
        invalidate();
    }

    public final void setFloatingGroupHeaderListener(FloatingGroupHeaderListener listener) {
        headerListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!floatingGroupEnabled || adapter == null || getChildCount() == 0) {
            return;
        }
        if (getFirstVisiblePosition() < getHeaderViewsCount()) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        if (group < 0 || group >= adapter.getGroupCount()) {
            return;
        }
        // The group's own header at the very top is shown as it is.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }
        View view = adapter.getGroupView(group, isGroupExpanded(group), group == floatingGroup ? floatingView : null, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        if (view != floatingView && headerListener != null) {
            headerListener.onHeaderMeasured(view);
        }
        floatingView = view;
        floatingGroup = group;
        // The next group's header pushes the floating one up.
        int offset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
            View next = getChildAt(nextFlat - getFirstVisiblePosition());
            if (next != null && next.getTop() < view.getMeasuredHeight() + getPaddingTop()) {
                offset = next.getTop() - view.getMeasuredHeight() - getPaddingTop();
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        view.draw(canvas);
        canvas.restore();
    }
}
