/*
 * Applies the row picked in the coin-redemption dialog. Row 0 turns coin use on for the order and
 * any other row turns it off. In both cases the activity refreshes its price detail, and the
 * coupon row, coin row and tip text are rewritten to match the choice.
 */
package com.selvavik.hotel.order;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.View;

import com.selvavik.hotel.SixForFive.SixForFiveManager;

final class CouponChoiceClickListener implements DialogInterface.OnClickListener {

	final CouponClickListener parent;

	CouponChoiceClickListener(CouponClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (which == 0) {
			parent.activity.order.setUseCoin(true);
			parent.activity.updatePriceDetailVisibility();
			parent.couponItem.setText((CharSequence) "5枚鹰币免费兑换(每次限订1间)");
			parent.coinItem.setVisibility(View.GONE);
			// The position passed here matches the dialog row, shifted by one: row 0 sets position
			// 1 and row 1 sets position 2.
			parent.couponItem.setPosition(1);
			parent.tipView.setText("使用鹰币兑换的房间不可取消及修改，成功预订即视为已兑换。");
		} else {
			parent.activity.order.setUseCoin(false);
			parent.activity.updatePriceDetailVisibility();
			parent.couponItem.setText((CharSequence) "不使用鹰币兑换");
			// The coin row and the earning tip are shown only when a coin can be earned. Otherwise
			// the tip is cleared and the coin row keeps whatever visibility it had.
			if (SixForFiveManager.getInstance().canGetCoin()) {
				parent.coinItem.setVisibility(View.VISIBLE);
				parent.couponItem.setPosition(2);
				parent.coinItem.setVisibility(View.VISIBLE);
				SpannableString tip = new SpannableString("成功入住酒店，每张订单即获1枚鹰币。\n集齐5枚就可以免费预订一晚哟！");
				parent.tipView.setText(tip);
			} else
				parent.tipView.setText("");
		}
	}
}
