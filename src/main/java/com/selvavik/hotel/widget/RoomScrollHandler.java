/*
 * Handler that, on message 1, snaps the room strip to the item at its centre: it clears queued
 * message 1 on handler2, deselects the previous centre and neighbour items unless they are that
 * item, then scrolls to it.
 */
package com.selvavik.hotel.widget;

import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.view.HotelRoomItemView;

/**
 *酒店房间间隔滑动
 */
final class RoomScrollHandler extends Handler {

    final HoteldetailRoomHorizonview roomView;

    RoomScrollHandler(HoteldetailRoomHorizonview roomView) {
        this.roomView = roomView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                roomView.handler2.removeMessages(1);
                int centerIndex = roomView.getCenterIndex();
                // Any index outside 0 to item count − 1 skips the snap and leaves the selections
                // untouched.
                if (centerIndex >= 0 && centerIndex < roomView.getItemCount()) {
                    final HotelRoomItemView current = roomView.getItemAt(centerIndex);

                    if (roomView.centerItem != null && roomView.centerItem != current) {
                        roomView.centerItem.deselect();
                    }
                    if (roomView.neighborItem != null && roomView.neighborItem != current) {
                        roomView.neighborItem.deselect();
                    }
                    roomView.scrollToItem(current);
                }
                break;

            default:
                break;
        }
    }

}
