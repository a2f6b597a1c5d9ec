package com.selvavik.hotel.widget;

import android.view.View;

import com.selvavik.hotel.view.R;

/**
 * Closes the side layer and shows the map page again.
 */
final class MoveFirstPageClickListener implements View.OnClickListener {
	final MoreView moreView;

	MoveFirstPageClickListener(MoreView moreView) {
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View v) {
		((MoveableLayer) moreView.activity.findViewById(R.id.container)).close(moreView.activity);
	}
}
