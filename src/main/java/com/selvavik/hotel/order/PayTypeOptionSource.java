/*
 * Fixed two-item list for the pay amount choice. Index 0 gives the first-night room rate label and
 * every other index gives the full room rate label, and getCount always returns 2.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.widget.ItemSource;

final class PayTypeOptionSource implements ItemSource {
    final OrderPayActivity activity;

    PayTypeOptionSource(OrderPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public String getItem(int i) {
        if (i == 0) {
            return "支付首晚房费";
        } else {
            return "支付全额房费";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
