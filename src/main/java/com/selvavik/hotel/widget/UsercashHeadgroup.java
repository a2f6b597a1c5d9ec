/*
 * Provides a two-tab header. Tapping either text tab moves a MoveableContainer indicator under
 * that tab and reports the tab index (0 or 1) to the listener, when one is set. The indicator's
 * width comes from the underline view, so its position is computed relative to whichever tab was
 * tapped.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.selvavik.hotel.view.R;

public class UsercashHeadgroup extends RelativeLayout implements
		View.OnClickListener {
	TextView firstTab;
	TextView secondTab;
	View underline;
	MoveableContainer indicatorContainer;// 小横条
	TabChangeListener listener;

	public UsercashHeadgroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public UsercashHeadgroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup view = (ViewGroup) inflater.inflate(
				R.layout.usercash_headgroup, null);
		AQuery viewHolder = new AQuery(view);
		firstTab = viewHolder.id(R.id.tv1).getTextView();
		secondTab = viewHolder.id(R.id.tv2).getTextView();
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		underline = viewHolder.id(R.id.btmline).getView();
		indicatorContainer = (MoveableContainer) viewHolder
				.id(R.id.moveline).getView();
		this.addView(view);
	}

	/**
	 * Centers an indicator as wide as the underline beneath the chosen tab. For example, a tab at
	 * left 100 with width 120 and an 80-wide underline gives diff 20 and left 120; a 60-wide tab
	 * at the same spot gives left 90. Any other position returns before moving anything or
	 * notifying the listener.
	 */
	private void moveIndicator(final int pos) {
		
		int left = 0;
		int width = 0;
		if (pos == 0) {
			width = firstTab.getWidth();
			int targetWidth = underline.getWidth();
			if (width > targetWidth) {
				int diff = (width - targetWidth) / 2;
				left = firstTab.getLeft() + diff;
			} else {

				int horFrameWidth = (targetWidth - width) / 2;
				left = firstTab.getLeft() - horFrameWidth;
			}
		} else if (pos == 1) {
			width = secondTab.getWidth();
			int targetWidth = underline.getWidth();
			if (width > targetWidth) {
				int diff = (width - targetWidth) / 2;
				left = secondTab.getLeft() + diff;
			} else {

				int horFrameWidth = (targetWidth - width) / 2;
				left = secondTab.getLeft() - horFrameWidth;
			}
		} else {
			return;
		}

		this.indicatorContainer.setVisibility(View.VISIBLE);
		this.indicatorContainer.smoothScrollBy(indicatorContainer.getScrollX(),
				-indicatorContainer.getScrollX() - left);
		this.invalidate();

		// The listener is told only after the indicator has started moving.
		if (listener != null) {
			listener.onTabChanged(pos);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1: {
			moveIndicator(0);
		}
			break;
		case R.id.tv2: {
			moveIndicator(1);
		}
			break;
		}
	}
}
