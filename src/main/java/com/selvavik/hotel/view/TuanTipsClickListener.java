package com.selvavik.hotel.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * "团购小贴士": how a 团购 order is used and managed.
 */
final class TuanTipsClickListener implements View.OnClickListener {
	final TuanOrderListActivity activity;

	TuanTipsClickListener(TuanOrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("团购小贴士")
				.setMessage("入住前请联系酒店预约；退款和修改请在订单详情中点“管理订单”，到购买渠道办理。")
				.setPositiveButton("知道了", null).show();
	}
}
