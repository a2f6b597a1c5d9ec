package com.selvavik.hotel.SixForFive;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.widget.ButtonClickListener;
import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * The red packet needs a WeChat share first (givemewxmoney stat 2): tells so and opens WeChat.
 */
final class WxShareDialog {

	static void show(final InnActivity activity, GivemoneyResult result) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.showCloseView();
		dialog.setContentText(TextUtils.isEmpty(result.getMsg()) ? "分享到微信后即可领取红包~" : result.getMsg());
		dialog.setNegativeButton("去微信", new ButtonClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				ViewUtility.launchPackage(activity, "com.tencent.mm");
				d.dismiss();
			}
		});
		dialog.show();
	}
}
