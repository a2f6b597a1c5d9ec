package com.selvavik.hotel.view;

import android.view.View;

/**
 * The send button: saves the changed field when the input passes the checks.
 */
final class ModifyItemSendListener implements View.OnClickListener {

	private final ModifyItemActivity activity;

	ModifyItemSendListener(ModifyItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (ModifyItemActivity.checkInput(activity)) {
			activity.submit();
		}
	}
}
