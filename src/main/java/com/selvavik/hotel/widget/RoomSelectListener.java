/*
 * Single-method listener receiving a HotelRoomItemView through onRoomSelected.
 */
package com.selvavik.hotel.widget;

import com.selvavik.hotel.view.HotelRoomItemView;

/**房间选择
 */
public interface RoomSelectListener {
    public void onRoomSelected(HotelRoomItemView item);
}
