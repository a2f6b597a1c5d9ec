package com.selvavik.hotel.view;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the map screen: 0 ends the weak-network tip and switches to the list; 1 (delayed)
 * and 2 (at once) search again around the map centre.
 */
final class MessageHandler extends Handler {
    final HotelActivity activity;

    MessageHandler(HotelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.tipDialog != null)
                    activity.tipDialog.dismiss();
                new ListClickListener(activity).onClick(null);
                break;
            case 1:
            case 2:
                activity.mapView.searchAtMapCenter();
                break;
            default:
                break;
        }
    }
}
