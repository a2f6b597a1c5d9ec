package com.selvavik.hotel.widget;

import android.view.View;

import android.content.Intent;

import com.selvavik.hotel.view.About;

/**
 * The "更多" row: opens the about screen.
 */
final class MoreClickListener implements View.OnClickListener {
	final MoreView moreView;

	MoreClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		moreView.activity.startActivity(new Intent(moreView.activity, About.class));
	}
}
