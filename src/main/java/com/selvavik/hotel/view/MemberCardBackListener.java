package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class MemberCardBackListener implements View.OnClickListener {

	private final MemberCardIntroduceActivity activity;

	MemberCardBackListener(MemberCardIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}
