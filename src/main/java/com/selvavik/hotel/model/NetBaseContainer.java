/*
 * FrameLayout that puts an inflated error/loading panel at child index 0, beneath any children
 * added later. The panel switches between a spinner (showLoading), a message with an optional
 * retry button (showError), and hidden (hideError). It is visible as soon as the container is
 * built.
 */
package com.selvavik.hotel.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvavik.hotel.view.R;

/**
 * 显示错误消息和重试界面
 * 
 */
public class NetBaseContainer extends FrameLayout {

	ViewGroup errorView;
	TextView errorMsgView;
	View retryView;
	ProgressBar progressBar;

	public NetBaseContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public NetBaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NetBaseContainer(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Inflated with attachToRoot false so it can be inserted explicitly at index 0, where it
		// is drawn first.
		errorView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.netbase_error_msg, this, false);

		errorMsgView = (TextView) errorView.findViewById(R.id.errorMsgTv);
		retryView = errorView.findViewById(R.id.reTryTv);
		progressBar = (ProgressBar) errorView.findViewById(R.id.wait_progress);

		addView(errorView, 0);
		errorView.setVisibility(View.VISIBLE);
	}

	public final void showError(String errorMsg, OnClickListener retryListener) {
		progressBar.setVisibility(View.GONE);
		// With an empty message only the spinner is hidden; the panel's visibility and old text
		// stay as they were.
		if (!TextUtils.isEmpty(errorMsg)) {
			errorView.setVisibility(View.VISIBLE);
			errorMsgView.setVisibility(View.VISIBLE);
			errorMsgView.setText(errorMsg);
			if (retryListener != null) {
				retryView.setVisibility(View.VISIBLE);
				// The caller's listener is wrapped together with this container rather than set
				// directly.
				retryView.setOnClickListener(new RetryClickListener(this,
						retryListener));
			} else {
				// Without a listener the retry button is hidden, so an earlier retry handler
				// cannot be triggered.
				retryView.setVisibility(View.GONE);
			}
		}
	}

	public final void hideError() {
		errorView.setVisibility(View.GONE);
	}

	public final void showLoading() {
		errorView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		errorMsgView.setVisibility(View.GONE);
		retryView.setVisibility(View.GONE);
	}
}
