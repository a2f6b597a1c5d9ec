package com.selvavik.hotel.order;

import android.widget.TextView;

import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.StrikThruTextView;

/**
 * Row holder for the price list. ViewInjector fills the three text views tagged group 1 from a row
 * layout, and the middle view is a strike-through text view.
 */
final class PriceItemHolder {

    final PriceListAdapter adapter;

    @InjectView(id = R.id.left_tv, group = 1)
    TextView leftText;

    @InjectView(id = R.id.middle_tv, group = 1)
    StrikThruTextView middleText;

    @InjectView(id = R.id.right_tv, group = 1)
    TextView rightText;

    PriceItemHolder(PriceListAdapter adapter) {
        this.adapter = adapter;
    }
}
