package com.selvavik.hotel.SixForFive;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ButtonClickListener;

/**
 * Opens WeChat, where the red packet is collected.
 */
final class OpenWeChatDialogListener extends ButtonClickListener {
	final RedPacketHelper helper;

	OpenWeChatDialogListener(RedPacketHelper helper, byte unused) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ViewUtility.launchPackage(helper.activity, "com.tencent.mm");
		dialog.dismiss();
	}
}
