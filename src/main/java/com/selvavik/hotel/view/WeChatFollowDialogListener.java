/*
 * Dialog button listener that calls ViewUtility.launchPackage with the package name com.tencent.mm
 * and dismisses the dialog. It then closes the wallet activity, reached through the owner
 * listener's activity field.
 */
package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

final class WeChatFollowDialogListener extends ButtonClickListener {
	final WalletWithdrawClickListener owner;

	WeChatFollowDialogListener(WalletWithdrawClickListener owner) { super(); this.owner = owner; }

	@Override
	public final void onClick(DialogInterface innerDialog, int which) {
		ViewUtility.launchPackage(owner.activity, "com.tencent.mm");
		innerDialog.dismiss();
		owner.activity.closeActivity();
	}
}
