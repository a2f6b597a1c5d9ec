package com.selvavik.hotel.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title and a list of choices.
 */
public final class ListDialogBuilder {

	private final AlertDialog.Builder builder;
	private AlertDialog dialog;

	public ListDialogBuilder(Context context, byte unused) {
		builder = new AlertDialog.Builder(context);
	}

	public void setTitle(String title) {
		builder.setTitle(title);
	}

	public void setItems(String[] items, DialogInterface.OnClickListener listener) {
		builder.setItems(items, listener);
	}

	public void setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}

	public void show() {
		dialog = builder.show();
	}

	public void setMessage(String message) {
		builder.setMessage(message);
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
