package com.selvavik.hotel.view;

import com.selvavik.hotel.widget.ItemSource;

/**
 * Supplies labels for a room count picker, where position p shows p + 1 rooms; for example,
 * position 0 gives "1间房".
 */
final class RoomNumberAdapter implements ItemSource {

    final HotelDetailActivity activity;

    final int count;

    RoomNumberAdapter(HotelDetailActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final String getItem(int position) {
        return (position + 1) + "间房";
    }

    @Override
    public final int getCount() {
        return count;
    }
}
