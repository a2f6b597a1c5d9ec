package com.selvavik.hotel.widget.PullToRefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

/**
 * Header of a PullToRefreshBase: a spinner and the pull / release / refreshing label.
 */
public class LoadingLayout extends LinearLayout {
    final TextView labelText;
    final ProgressBar progressBar;
    String pullLabel;
    String releaseLabel;
    String refreshingLabel;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        addView(progressBar);
        labelText = new TextView(context);
        labelText.setTextColor(Color.GRAY);
        labelText.setPadding(padding, 0, 0, 0);
        addView(labelText);
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        reset();
    }

    public final void setTextStyle(int styleRes) {
        labelText.setTextAppearance(getContext(), styleRes);
    }

    final void reset() {
        labelText.setText(pullLabel);
        progressBar.setVisibility(View.GONE);
    }

    final void releaseToRefresh() {
        labelText.setText(releaseLabel);
    }

    final void refreshing() {
        labelText.setText(refreshingLabel);
        progressBar.setVisibility(View.VISIBLE);
    }
}
