/*
 * Handles the confirm button of the cancel dialog for config-driven orders. It checks the order
 * status again, then cancels through the activity when the channel config lists the order's cancel
 * action. Otherwise it falls back to the phone-cancel dialog, using a 400 number from the order or
 * the config.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.widget.ButtonClickListener;

final class CancelOrderConfirmListener extends ButtonClickListener {

	final OrderDetailActionListener outer;

	CancelOrderConfirmListener(OrderDetailActionListener orderDetailActionListener, int rule) {
		this.outer = orderDetailActionListener;
		// rule is the bind channel that OrderDetailActionListener worked out, and it selects which
		// HttpTaskConfigManager config is read on click.
		this.rule = rule;
	}

	final int rule;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The status is read again at click time, so nothing happens if it is no longer 0 or 5.
		if(outer.activity.order.getStatus() == 0 || outer.activity.order.getStatus() == 5){
			try{
				JSONObject config = HttpTaskConfigManager.getInstance(InnmallApp.getInstance()).getConfig(this.rule);
				// Cancelling needs a config whose actions object contains the order's cancel
				// action; a null config or missing actions falls through to the phone branch.
				if(config != null && config.containsKey("actions")
						&& config.getJSONObject("actions").containsKey(outer.activity.order.getCancelAction())){
					outer.activity.cancelOrder();
				}else if(!TextUtils.isEmpty(outer.activity.order.getTel400())
						|| (config != null && !TextUtils.isEmpty(config.getString("tel400")))) {
								// The order's own tel400 wins. config is only read when that
								// number is empty, and the condition above makes config non-null
								// in that case.
								final String telValue = outer.activity.order.getTel400();
								final String tel = TextUtils.isEmpty(telValue) ? config.getString("tel400")
										: telValue;
						outer.activity.showCancelByPhoneDialog(tel);
					}
			}catch(JSONException e){
				// A JSONException from reading the config is logged and the click ends without
				// cancelling.
				LogUtil.logError("orderdetail", "cancel localorder fail:" + e);
			}
		}
	}

}
