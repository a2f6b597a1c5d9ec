package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Row whose top child (the surface) can be swiped from an edge to reveal the view registered for
 * that edge with addDrag. In PullOut mode the revealed view moves in with the surface; in LayDown
 * mode it lies still under it.
 */
public class SwipeLayout extends FrameLayout {
    public enum DragEdge { Left, Right, Top, Bottom }

    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    final ViewDragHelper dragHelper;
    final GestureDetector gestureDetector;
    final LinkedHashMap<DragEdge, View> dragEdges = new LinkedHashMap<DragEdge, View>();
    int dragDistance;
    DragEdge dragEdge = DragEdge.Right;
    ShowMode showMode = ShowMode.PullOut;
    EmptyCallbackMarker listener;
    boolean clickToClose = true;
    final List<Object> swipeListeners = new ArrayList<Object>();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeLayoutDragCallback(this));
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
        setOnClickListener(new SwipeLayoutClickListener(this));
        setOnLongClickListener(new SwipeLayoutLongClickListener(this));
    }

    public final void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public final void addDrag(DragEdge edge, View bottomView) {
        if (bottomView == null) {
            return;
        }
        dragEdges.put(edge, bottomView);
        dragEdge = edge;
        if (bottomView.getParent() == null) {
            addView(bottomView, 0);
        }
        requestLayout();
    }

    public final View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public final View getBottomView() {
        return dragEdges.get(dragEdge);
    }

    public final View getCurrentBottomView() {
        return getBottomView();
    }

    public final List<View> getBottomViews() {
        return new ArrayList<View>(dragEdges.values());
    }

    public final Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int left = surface.getLeft();
        int top = surface.getTop();
        if (left == getPaddingLeft() && top == getPaddingTop()) {
            return Status.Close;
        }
        if (left == getPaddingLeft() - dragDistance || left == getPaddingLeft() + dragDistance
                || top == getPaddingTop() - dragDistance || top == getPaddingTop() + dragDistance) {
            return Status.Open;
        }
        return Status.Middle;
    }

    public final void open() {
        slideSurfaceTo(surfaceRect(true));
    }

    public final void close() {
        slideSurfaceTo(surfaceRect(false));
    }

    private void slideSurfaceTo(Rect rect) {
        View surface = getSurfaceView();
        if (surface != null && dragHelper.smoothSlideViewTo(surface, rect.left, rect.top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Surface position when closed or fully open. */
    Rect surfaceRect(boolean open) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (open) {
            switch (dragEdge) {
                case Left: left += dragDistance; break;
                case Right: left -= dragDistance; break;
                case Top: top += dragDistance; break;
                case Bottom: top -= dragDistance; break;
            }
        }
        return new Rect(left, top, left + getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                top + getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
    }

    /** Where the bottom view lies when laid down at the edge. */
    static Rect getRectForEdge(SwipeLayout layout, DragEdge edge) {
        int left = layout.getPaddingLeft();
        int top = layout.getPaddingTop();
        int right = layout.getMeasuredWidth() - layout.getPaddingRight();
        int bottom = layout.getMeasuredHeight() - layout.getPaddingBottom();
        switch (edge) {
            case Left: right = left + layout.dragDistance; break;
            case Right: left = right - layout.dragDistance; break;
            case Top: bottom = top + layout.dragDistance; break;
            case Bottom: top = bottom - layout.dragDistance; break;
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View bottom = getBottomView();
        View surface = getSurfaceView();
        if (bottom == null || surface == null || bottom == surface) {
            return;
        }
        dragDistance = dragEdge == DragEdge.Left || dragEdge == DragEdge.Right ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
        Rect s = surfaceRect(false);
        surface.layout(s.left, s.top, s.right, s.bottom);
        Rect rect = getRectForEdge(this, dragEdge);
        if (showMode == ShowMode.PullOut) {
            // Closed, the pulled-out view waits just beyond the edge.
            switch (dragEdge) {
                case Left: rect.offset(-dragDistance, 0); break;
                case Right: rect.offset(dragDistance, 0); break;
                case Top: rect.offset(0, -dragDistance); break;
                case Bottom: rect.offset(0, dragDistance); break;
            }
        }
        bottom.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Opens on a fling towards opening or when dragged past a quarter (from closed) or three
     * quarters (from open) of the distance; closes otherwise.
     */
    final void processHandRelease(float xvel, float yvel, boolean wasClosed) {
        float minVel = dragHelper.getMinVelocity();
        View surface = getSurfaceView();
        if (surface == null || dragDistance == 0) {
            return;
        }
        float willOpenPercent = wasClosed ? 0.25f : 0.75f;
        float openness;
        float vel;
        switch (dragEdge) {
            case Left: openness = (surface.getLeft() - getPaddingLeft()) / (float) dragDistance; vel = xvel; break;
            case Right: openness = (getPaddingLeft() - surface.getLeft()) / (float) dragDistance; vel = -xvel; break;
            case Top: openness = (surface.getTop() - getPaddingTop()) / (float) dragDistance; vel = yvel; break;
            default: openness = (getPaddingTop() - surface.getTop()) / (float) dragDistance; vel = -yvel; break;
        }
        if (vel > minVel) {
            open();
        } else if (vel < -minVel) {
            close();
        } else if (openness > willOpenPercent) {
            open();
        } else {
            close();
        }
    }

    final boolean isTouchInside(MotionEvent event) {
        return event.getX() >= 0 && event.getX() < getWidth() && event.getY() >= 0 && event.getY() < getHeight();
    }

    final void handleLongClick() {
        if (getOpenStatus() != Status.Close) {
            close();
        }
    }

    static void handleClick(SwipeLayout layout) {
        if (layout.clickToClose && layout.getOpenStatus() != Status.Close) {
            layout.close();
        }
    }

    static void notifyDrag(SwipeLayout layout) {
        layout.getParent().requestDisallowInterceptTouchEvent(layout.getOpenStatus() != Status.Close);
    }

    final void refresh() {
        invalidate();
    }

    /** The registered swipe listeners carry no callbacks, so there is nobody to tell. */
    final void dispatchRevealEvent(int left, int top, int right, int bottom) {
    }

    final void dispatchSwipeEvent(int left, int top, int dx, int dy) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
