package com.selvavik.hotel.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view under a hidden header. Pulling the view down at its top shows the
 * header; releasing after the header is fully shown starts a refresh and calls the listener, which
 * ends it with onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    final LoadingLayout headerLayout;
    final T refreshableView;
    PullToRefreshListener<T> listener;
    int state = PULL_TO_REFRESH;
    int headerHeight;
    final int touchSlop;
    float startY;
    boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPull();

    /** Children declared in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public final void setOnRefreshListener(PullToRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setRefreshingLabel(String label) {
        headerLayout.refreshingLabel = label;
        if (state == REFRESHING) {
            headerLayout.refreshing();
        }
    }

    public final boolean isRefreshing() {
        return state == REFRESHING;
    }

    /** Shows the refreshing header without calling the listener. */
    public final void setRefreshing() {
        state = REFRESHING;
        headerLayout.refreshing();
        scrollTo(0, -headerHeight);
    }

    public final void onRefreshComplete() {
        state = PULL_TO_REFRESH;
        headerLayout.reset();
        scrollTo(0, 0);
    }

    public final void finishRefresh(boolean success) {
        onRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - startY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // The pull is damped to half the finger's way.
                int pull = (int) Math.max(0, (event.getY() - startY) / 2);
                scrollTo(0, -pull);
                if (pull >= headerHeight && state != RELEASE_TO_REFRESH) {
                    state = RELEASE_TO_REFRESH;
                    headerLayout.releaseToRefresh();
                } else if (pull < headerHeight && state != PULL_TO_REFRESH) {
                    state = PULL_TO_REFRESH;
                    headerLayout.reset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RELEASE_TO_REFRESH) {
                    setRefreshing();
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    scrollTo(0, 0);
                }
                return true;
            default:
                return false;
        }
    }
}
