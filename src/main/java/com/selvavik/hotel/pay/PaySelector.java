package com.selvavik.hotel.pay;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvavik.hotel.widget.CustomAlertDialog;

/**
 * Lets the user pick Alipay or WeChat pay.
 */
public final class PaySelector {
	static final String[] NAMES = { "支付宝", "微信支付" };
	static final String[] METHODS = { "alipay", "weixin" };

	public static void show(Activity activity, final PayMethodCallback callback) {
		CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setTitle("选择支付方式");
		dialog.setItems(NAMES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				d.dismiss();
				callback.onPayMethodSelected(METHODS[which]);
			}
		});
		dialog.show();
	}
}
