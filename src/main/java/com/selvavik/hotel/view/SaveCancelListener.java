package com.selvavik.hotel.view;

import android.content.DialogInterface;

/**
 * Cancelling the saving dialog closes the screen.
 */
final class SaveCancelListener implements DialogInterface.OnCancelListener {

	private final EvernoteActivity activity;

	SaveCancelListener(EvernoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
