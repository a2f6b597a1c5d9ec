/*
 * When a CustomProgressDialog is dismissed, removes it from ViewPool and cancels its current task,
 * if it has one.
 */
package com.selvavik.hotel.widget;

import android.content.DialogInterface;

final class ProgressDismissListener implements DialogInterface.OnDismissListener {
	private final CustomProgressDialog dialog;

	ProgressDismissListener(final CustomProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface dlg) {
		ViewPool.removeFromPool(dialog);
		if (dialog.callback != null) {
			// Exceptions from cancel are swallowed so the dismissal still completes.
			try {
				dialog.callback.cancel();
			} catch (Exception e) {
			}
		}
	}
}
