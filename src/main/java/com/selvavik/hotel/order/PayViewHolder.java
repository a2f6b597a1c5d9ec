/*
 * Plain holder for one order list row's root view and five text views, tied to the
 * OrderListAdapter passed in. The fields are filled elsewhere.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.widget.TextView;

final class PayViewHolder {

    final OrderListAdapter owner;

    TextView countText;

    TextView nameText;

    TextView priceText;

    TextView statusText;

    TextView totalText;

    View rootView;

    PayViewHolder(OrderListAdapter adapter) {
        owner = adapter;
    }
}
