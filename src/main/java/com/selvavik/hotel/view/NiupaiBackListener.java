package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class NiupaiBackListener implements View.OnClickListener {

	private final NiupaiWebViewActivity activity;

	NiupaiBackListener(NiupaiWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}
