package com.selvavik.hotel.view;

import android.view.View;

/**
 * The title bar's back button: closes the screen.
 */
final class ModifyItemBackListener implements View.OnClickListener {

	private final ModifyItemActivity activity;

	ModifyItemBackListener(ModifyItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mFinish();
	}
}
