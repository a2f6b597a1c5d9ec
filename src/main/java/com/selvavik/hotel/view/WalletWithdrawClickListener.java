/*
 * Withdraw button handler on UserWalletActivity. If the saved user's getBindwxgzh() is not 1, it
 * copies a fixed account name to the clipboard and shows a dialog with two listeners. The confirm
 * listener opens another app; the cancel listener dismisses the dialog. Otherwise it opens
 * UserBalanceWithdrawActivity when the stored balance is above zero, or toasts that nothing can be
 * withdrawn.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.widget.Toast;

import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.ToastUtil;

final class WalletWithdrawClickListener implements View.OnClickListener {
	final UserWalletActivity activity;

	WalletWithdrawClickListener(UserWalletActivity activity) { super(); this.activity = activity; }

	@Override
	public final void onClick(View view) {
		if (PrefsUtil.loadUser().getBindwxgzh() != 1) {
			CommonUtils.copyToClipboard("青山假日");
			CustomAlertDialog dialog = new CustomAlertDialog(activity);
			dialog.setContentText("提现前要先关注公众号哟~（\"青山假日\"已复制，直接粘贴搜索关注即可）");
			dialog.setPositiveButton("去微信", new WeChatFollowDialogListener(this));

			dialog.setNegativeButton("取消", new WeChatFollowCancelListener(this));
			dialog.show();
		} else {
			// Needs activity.balance to be set by WalletBalanceCallback first. parseDouble throws
			// NumberFormatException on a non-numeric string, and "0.00" parses to 0 and gives the
			// toast.
			if (Double.parseDouble(activity.balance.balance) > 0)
				UserBalanceWithdrawActivity.start(activity, activity.balance.balance, activity.balance.uid);
			else
				ToastUtil.makeToast(activity, "亲,可提现金额为零", Toast.LENGTH_SHORT).display();
		}
	}
}
