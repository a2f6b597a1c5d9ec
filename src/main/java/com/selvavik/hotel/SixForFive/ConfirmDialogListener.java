package com.selvavik.hotel.SixForFive;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.widget.ButtonClickListener;

import de.greenrobot.event.EventBus;

/**
 * Users without a bound WeChat log in with WeChat first; RedPacketHelper takes the WxAuthResult.
 */
final class ConfirmDialogListener extends ButtonClickListener {
	final RedPacketHelper helper;

	ConfirmDialogListener(RedPacketHelper helper, byte unused) {
		this.helper = helper;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (!EventBus.getDefault().isRegistered(helper)) {
			EventBus.getDefault().register(helper);
		}
		WeChatShare.loginWithWeChat(helper.activity);
		dialog.dismiss();
	}
}
