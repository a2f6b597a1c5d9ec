package com.selvavik.hotel.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Turns the chosen dialog row into a room count, where row which means which + 1 rooms (row 2
 * selects 3). It stores and applies that count, then dismisses the dialog.
 */
final class RoomSelectDialogListener implements OnClickListener {

    final HotelDetailActivity activity;

    RoomSelectDialogListener(HotelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.roomCount = which + 1;
        activity.setRoomCount(activity.roomCount);
        dialog.dismiss();
    }
}
