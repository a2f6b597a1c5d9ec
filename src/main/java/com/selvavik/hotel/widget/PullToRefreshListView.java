package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

/**
 * ListView whose first header is a pull-to-refresh bar. Pulling the list down at its top shows the
 * bar; releasing once it is fully shown calls refreshListener, and completeRefresh hides it again.
 * Owners forward their scroll events to onScroll / onScrollStateChanged.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    public ActionCallback refreshListener;
    final LinearLayout header;
    final TextView statusText;
    final TextView updatedText;
    int headerHeight;
    int state = PULL_TO_REFRESH;
    int scrollState = SCROLL_STATE_IDLE;
    float startY = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusText.setTextColor(Color.GRAY);
        statusText.setGravity(Gravity.CENTER);
        statusText.setText(R.string.pull_to_refresh_pull_label);
        updatedText = new TextView(context);
        updatedText.setTextColor(Color.GRAY);
        updatedText.setGravity(Gravity.CENTER);
        updatedText.setVisibility(View.GONE);
        header.addView(statusText);
        header.addView(updatedText);
        measureHeader();
        setHeaderPadding(-headerHeight);
        addHeaderView(header, null, false);
    }

    private void setHeaderPadding(int top) {
        int pad = (int) (15 * getResources().getDisplayMetrics().density);
        header.setPadding(0, top + pad, 0, pad);
    }

    /** Measures the bar's full height at its resting padding. */
    private void measureHeader() {
        setHeaderPadding(0);
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != REFRESHING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = atTop() ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && atTop()) {
                        startY = event.getY();
                    }
                    if (startY >= 0) {
                        int pull = (int) Math.max(0, (event.getY() - startY) / 2);
                        setHeaderPadding(pull - headerHeight);
                        if (pull >= headerHeight && state != RELEASE_TO_REFRESH) {
                            state = RELEASE_TO_REFRESH;
                            statusText.setText(R.string.pull_to_refresh_release_label);
                        } else if (pull < headerHeight && state != PULL_TO_REFRESH) {
                            state = PULL_TO_REFRESH;
                            statusText.setText(R.string.pull_to_refresh_pull_label);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    if (state == RELEASE_TO_REFRESH) {
                        state = REFRESHING;
                        setHeaderPadding(0);
                        statusText.setText(R.string.pull_to_refresh_refreshing_label);
                        if (refreshListener != null) {
                            refreshListener.onAction();
                        }
                    } else {
                        setHeaderPadding(-headerHeight);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Ends a refresh; the text, when given, is shown under the label on the next pull.
     */
    public final void completeRefresh(String lastUpdated) {
        state = PULL_TO_REFRESH;
        statusText.setText(R.string.pull_to_refresh_pull_label);
        if (lastUpdated != null) {
            updatedText.setText(lastUpdated);
            updatedText.setVisibility(View.VISIBLE);
            // The added line makes the bar taller.
            measureHeader();
        }
        setHeaderPadding(-headerHeight);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A fling that reaches the top while idle or refreshing leaves the bar as it is.
        if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && state == PULL_TO_REFRESH) {
            setHeaderPadding(-headerHeight);
        }
    }
}
