/*
 * Adapts a CustomAlertDialog positive-button tap to ButtonClickListener, passing the dialog and
 * which 0; it never dismisses the dialog.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
	private final CustomAlertDialog dialog;
	private final ButtonClickListener listener;

	PositiveButtonListener(final CustomAlertDialog dialog, final ButtonClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		listener.onClick(dialog, 0);
	}
}
