package com.selvavik.hotel.app.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.widget.ToastUtil;

public class PhotoAlbumSelectionActivity$PhotoAlbumSelectedReceiver extends BroadcastReceiver {

    final PhotoAlbumSelectionActivity activity;

    public PhotoAlbumSelectionActivity$PhotoAlbumSelectedReceiver(PhotoAlbumSelectionActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows the same fixed three-photo message on every matching broadcast; the intent's contents
     * are never read.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ToastUtil.makeToast(activity, "每次选取请不要超过3张", ToastUtil.lengthShort).show();
    }

}
