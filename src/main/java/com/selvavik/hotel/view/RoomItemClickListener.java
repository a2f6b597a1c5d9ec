/*
 * Click handler for room item views. A room with no booking and no favorable rooms is treated as
 * full and only shows a toast. Otherwise the page marks the preference as user-selected and
 * scrolls the horizontal room view to that item.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.ToastUtil;

final class RoomItemClickListener implements OnClickListener {

    final HotelDetailActivity activity;

    RoomItemClickListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof HotelRoomItemView) {
            HotelRoomItemView item = (HotelRoomItemView) view;
            // An item whose room is null falls through to the scroll branch.
            if (item != null && item.room != null && item.room.getBooking() == null
                    && CommonUtils.sizeOf(item.room.getFavorableRooms()) <= 0) {
                ToastUtil.makeToast(activity.getActivity(), "您选择的房型已满房，请选择其他房型~", ToastUtil.lengthShort).show();
            } else {
                activity.preferSelected = true;
                activity.roomHorizonView.scrollToItem(item);
            }
        }
    }
}
