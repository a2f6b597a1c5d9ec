/*
 * Click handler for pay method rows. The tapped view's tag must hold a PayOption.PayType, which is
 * passed to selectPayType and then stored as selectedPayType.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.model.PayOption;

final class PayTypeClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    PayTypeClickListener(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // A tag of any other type throws ClassCastException, while a null tag passes null through.
        PayOption.PayType paytype1 = (PayOption.PayType) view.getTag();
        activity.selectPayType(paytype1);
        // selectPayType runs first, so during that call selectedPayType still holds the previous
        // choice.
        activity.selectedPayType = paytype1;
    }
}
