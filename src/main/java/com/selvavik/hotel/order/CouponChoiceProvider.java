/*
 * Supplies the two fixed rows of the coin-redemption dialog. Position 0 carries the same label
 * CouponChoiceClickListener writes when coins are used.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.widget.ItemSource;

final class CouponChoiceProvider implements ItemSource {
	
	final CouponClickListener parent;

	CouponChoiceProvider(CouponClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final String getItem(int position) {
		return position == 0 ? "5枚鹰币免费兑换(每次限订1间)" : "不使用鹰币兑换";
	}

	@Override
	public final int getCount() {
		return 2;
	}
}
