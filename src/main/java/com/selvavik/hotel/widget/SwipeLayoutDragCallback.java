/*
 * ViewDragHelper callback that drives a SwipeLayout. It captures the surface view or any bottom
 * view, and clamps each drag so the surface moves at most dragDistance from its padded rest
 * position toward the open side set by dragEdge. In PullOut mode, dragging one view shifts the
 * other by the same delta. In other modes the bottom view is laid out at the edge rectangle and
 * the surface is repositioned. tryCaptureView records whether the layout was closed, and
 * onViewReleased passes that to processHandRelease.
 */
package com.selvavik.hotel.widget;

import android.graphics.Rect;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

final class SwipeLayoutDragCallback extends ViewDragHelper.Callback {
    final SwipeLayout swipeLayout;
    /**
     * Whether the layout was closed when the current drag was captured; it starts true and is
     * rewritten on each capture.
     */
    boolean wasClosed = true;


    SwipeLayoutDragCallback(SwipeLayout swipeLayout) {
        super();
        this.swipeLayout = swipeLayout;
    }

    /**
     * Clamps the proposed left edge; children other than the surface and getBottomView() keep the
     * proposed value unchanged.
     */
    @Override
    public final int clampViewPositionHorizontal(View child, int left,
                                                 int dx) {
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                // Top and Bottom swipes are vertical, so the surface cannot move sideways.
                case Top:
                case Bottom:
                    left = swipeLayout.getPaddingLeft();
                    break;
                case Left: {
                    // A Left edge opens rightward; e.g. paddingLeft 0 and dragDistance 120 keep
                    // left within 0..120, so 150 becomes 120 and -10 becomes 0.
                    if (left < swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left > swipeLayout.getPaddingLeft() + swipeLayout.dragDistance) {
                        left = swipeLayout.getPaddingLeft()
                                + swipeLayout.dragDistance;
                    }
                    break;
                }
                case Right: {
                    // A Right edge opens leftward, so the range runs from paddingLeft -
                    // dragDistance up to paddingLeft.
                    if (left > swipeLayout.getPaddingLeft()) {
                        left = swipeLayout.getPaddingLeft();
                    } else if (left < swipeLayout.getPaddingLeft()
                            - swipeLayout.dragDistance) {
                        left = swipeLayout.getPaddingLeft()
                                - swipeLayout.dragDistance;
                    }
                    break;
                }
            }
        } else if (swipeLayout.getBottomView() == child) {
            switch (swipeLayout.dragEdge) {
                case Top:
                case Bottom: {
                    left = swipeLayout.getPaddingLeft();
                    break;
                }
                case Left: {
                    // Only PullOut limits the bottom view here, to no further right than
                    // paddingLeft; other modes return the proposed left.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (left > swipeLayout.getPaddingLeft()) {
                            left = swipeLayout.getPaddingLeft();
                        }
                    }
                    break;
                }
                case Right: {
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // In PullOut the bottom view may not go left of its fully shown spot; e.g.
                        // width 400 and dragDistance 120 give a minimum left of 280.
                        if (left < swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance) {
                            left = swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance;
                        }
                    }
                    break;
                }
            }
        }

        return left;
    }

    /**
     * Mirrors the horizontal clamp on the top edge. For non-surface children, the non-PullOut
     * branches test the surface's current top plus dy rather than the proposed top.
     */
    @Override
    public final int clampViewPositionVertical(View child, int inputTop,
                                               int dy) {
        int top = 0;
        if (child == swipeLayout.getSurfaceView()) {
            switch (swipeLayout.dragEdge) {
                case Top: {
                    // A Top edge opens downward, so the surface's top stays within
                    // paddingTop..paddingTop + dragDistance, e.g. 0..120.
                    if (inputTop < swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    } else if (inputTop > swipeLayout.getPaddingTop() + swipeLayout.dragDistance) {
                        top = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                    } else {
                        top = inputTop;
                    }
                    break;
                }
                case Bottom: {
                    // A Bottom edge opens upward, so the range is paddingTop - dragDistance to
                    // paddingTop.
                    if (inputTop < swipeLayout.getPaddingTop() - swipeLayout.dragDistance) {
                        top = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                    }
                    else if (inputTop > swipeLayout.getPaddingTop()) {
                        top = swipeLayout.getPaddingTop();
                    } else {
                        top = inputTop;
                    }
                    break;
                }
                case Left:
                case Right: {
                    top = swipeLayout.getPaddingTop();
                    break;
                }
            }
        } else {
            // Any child other than the surface starts from the surface's current top, or 0 without
            // a surface; Left and Right then pin it to paddingTop.
            View surfaceView = swipeLayout.getSurfaceView();
            if (surfaceView != null)
                top = surfaceView.getTop();
            else
                top = 0;
            switch (swipeLayout.dragEdge) {
                case Top: {
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // PullOut with a Top edge only stops the bottom view from going below
                        // paddingTop.
                        if (inputTop > swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        }
                        else
                            top = inputTop;
                    } else {
                        // E.g. surface top 100, dy 30, paddingTop 0 and dragDistance 120 give 130,
                        // which clamps to 120; inside the range the proposed top is returned.
                        if (top + dy < swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (top + dy > swipeLayout.getPaddingTop()
                                + swipeLayout.dragDistance) {
                            top = swipeLayout.getPaddingTop()
                                    + swipeLayout.dragDistance;
                        }
                        else
                            top = inputTop;
                    }
                    break;
                }
                case Bottom: {
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        // PullOut with a Bottom edge keeps the bottom view no higher than measured
                        // height minus dragDistance, e.g. 300 - 120 = 180.
                        if (inputTop < swipeLayout.getMeasuredHeight()
                                - swipeLayout.dragDistance) {
                            top = swipeLayout.getMeasuredHeight()
                                    - swipeLayout.dragDistance;
                        }
                        else
                            top = inputTop;
                    }
                    else {
                        // These bounds are inclusive, so reaching either limit returns that limit.
                        if (top + dy >= swipeLayout.getPaddingTop()) {
                            top = swipeLayout.getPaddingTop();
                        } else if (top + dy <= swipeLayout.getPaddingTop()
                                - swipeLayout.dragDistance) {
                            top = swipeLayout.getPaddingTop()
                                    - swipeLayout.dragDistance;
                        }
                        else
                            top = inputTop;
                    }
                    break;
                }
                case Left:
                case Right: {
                    top = swipeLayout.getPaddingTop();
                    break;
                }
            }
        }

        return top;
    }

    /**
     * Captures only the surface or one of getBottomViews(); on capture it records whether the
     * layout was closed.
     */
    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        boolean child_equals = ((child == swipeLayout.getSurfaceView()) || swipeLayout.getBottomViews()
                .contains(child));
        if (child_equals) {
            wasClosed = (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close);
        }

        return child_equals;
    }

    /**
     * Both axes report dragDistance for every child, so the helper sees the same range whatever
     * the edge.
     */
    @Override
    public final int getViewHorizontalDragRange(View child) {
        return swipeLayout.dragDistance;
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        return swipeLayout.dragDistance;
    }

    @Override
    public final void onViewReleased(View releasedChild,
                                     float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // processHandRelease receives the fling velocities and the closed state recorded at
        // capture.
        swipeLayout.processHandRelease(xvel, yvel, wasClosed);
        for (Object o : swipeLayout.swipeListeners) {
        }
        swipeLayout.invalidate();
    }

    @Override
    public final void onViewPositionChanged(View changedView,
                                            int left, int top, int dx, int dy) {
        // Without a surface there is nothing to keep in step, so no events are dispatched.
        View surfaceView = swipeLayout.getSurfaceView();
        if (surfaceView == null)
            return;
        View bottomView = swipeLayout.getBottomView();
        /*
         * 获取surface view的四边位置 */
        int evLeft = surfaceView.getLeft(), evRight = surfaceView.getRight(), evTop = surfaceView
                .getTop(), evBottom = surfaceView.getBottom();

        // The surface edges were read before this method moves the surface. For a surface drag
        // they are its new position; for a bottom-view drag they are the position before the
        // matching move.
        final boolean dragSurfaceView = (changedView == surfaceView);
        if (dragSurfaceView) {
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                if (bottomView != null) {
                    // PullOut drags the bottom view along with the surface by the same delta on
                    // the swipe axis.
                    if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left
                            || swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                        bottomView.offsetLeftAndRight(dx);
                    }
                    else {
                        bottomView.offsetTopAndBottom(dy);
                    }
                }
            }
        }
        else if (swipeLayout.getBottomViews()
                .contains(changedView)) {
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                // When a bottom view is dragged in PullOut, the surface follows by both dx and dy.
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            }
            else {
                // Other modes fix the bottom view at the edge rectangle and move the surface,
                // never past rest on the closed side; e.g. a Left edge with newLeft -5 and
                // paddingLeft 0 resets to 0.
                Rect rect = SwipeLayout.getRectForEdge(swipeLayout, swipeLayout.dragEdge);
                if (bottomView != null) {
                    bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }
                int newLeft = surfaceView.getLeft() + dx;
                int newTop = surfaceView.getTop() + dy;


                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left
                        && newLeft < swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                }
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right
                        && newLeft > swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                }
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Top
                        && newTop < swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                }
                else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom
                        && newTop > swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                }

                // The surface is laid out at the whole layout's measured size from the new corner.
                surfaceView.layout(newLeft, newTop, newLeft
                                + swipeLayout.getMeasuredWidth(), newTop
                                + swipeLayout.getMeasuredHeight());
            }
        }

        // Reveal and swipe events use the edges read above; the layout is then invalidated and
        // notifyDrag runs.
        swipeLayout.dispatchRevealEvent(evLeft, evTop, evRight, evBottom);
        swipeLayout.dispatchSwipeEvent(evLeft, evTop, dx, dy);

        swipeLayout.invalidate();

        SwipeLayout.notifyDrag(swipeLayout);

    }
}
