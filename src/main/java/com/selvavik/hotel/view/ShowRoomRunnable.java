package com.selvavik.hotel.view;

/**
 * Scrolls the room strip to the given item when run, and skips the scroll when isAdded returns
 * false, so a delayed post does nothing once the page is gone.
 */
final class ShowRoomRunnable implements Runnable {

    final HotelDetailActivity activity;
    final HotelRoomItemView item;

    ShowRoomRunnable(HotelDetailActivity activity, HotelRoomItemView item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        if (activity.isAdded()) {
            activity.roomHorizonView.scrollToItem(item);
        }
    }
}
