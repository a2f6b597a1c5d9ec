package com.selvavik.hotel.adapter;

import com.selvavik.hotel.model.ChannelPlan;
import com.selvavik.hotel.model.ChannelProduct;

/**
 * Told which plan of which channel the user picked.
 */
public interface OnChannelSelectListener {

	void onChannelSelected(ChannelProduct product, ChannelPlan plan, int productIndex);
}
