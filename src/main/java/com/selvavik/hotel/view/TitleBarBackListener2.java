package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class TitleBarBackListener2 implements View.OnClickListener {

	private final RenrenWebViewActivity activity;

	TitleBarBackListener2(RenrenWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}
