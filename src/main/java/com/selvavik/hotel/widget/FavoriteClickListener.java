package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.view.FavoriteList;

/**
 * The "我的收藏" row: opens the favourite hotels.
 */
final class FavoriteClickListener implements View.OnClickListener {
	final MoreView moreView;

	FavoriteClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		FavoriteList.launch(moreView.activity);
	}
}
