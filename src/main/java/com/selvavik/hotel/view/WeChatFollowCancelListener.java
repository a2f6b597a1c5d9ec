/*
 * Dialog button listener that only dismisses the dialog; it keeps a reference to its owner but
 * does not use it in onClick.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.widget.ButtonClickListener;

final class WeChatFollowCancelListener extends ButtonClickListener {
	final WalletWithdrawClickListener owner;

	WeChatFollowCancelListener(WalletWithdrawClickListener owner) { super(); this.owner = owner; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
