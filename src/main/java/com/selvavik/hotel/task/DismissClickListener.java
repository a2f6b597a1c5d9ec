/*
 * Button listener that dismisses its dialog whichever button was pressed;
 * LoginTask.showBoundWechatDialog uses it.
 */
package com.selvavik.hotel.task;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class DismissClickListener extends ButtonClickListener {
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
