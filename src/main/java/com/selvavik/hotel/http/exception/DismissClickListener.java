/*
 * Dialog button listener that just dismisses its dialog; ExceptionHandler uses it for the cancel
 * button.
 */
package com.selvavik.hotel.http.exception;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * 关闭对话框
 */
final class DismissClickListener extends ButtonClickListener {

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
