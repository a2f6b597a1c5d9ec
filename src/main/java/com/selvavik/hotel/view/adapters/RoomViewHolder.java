/*
 * Caches the views of one room row so RoomListAdapter can rebind a recycled row.
 * favorableContainer holds the discounted sub-rows and favSeparator is shown or hidden together
 * with it.
 */
package com.selvavik.hotel.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvavik.hotel.widget.LineBreakLayout;

final class RoomViewHolder {
	final RoomListAdapter adapter;
    TextView nameText;//房名
    TextView priceText;//价格
    LineBreakLayout extraLine;//标签
    TextView roomTypeText;//房型
    TextView orderButton;//预定
    ViewGroup favorableContainer;
    View favSeparator;
    
    RoomViewHolder(RoomListAdapter adapter) { this.adapter = adapter; }
}
