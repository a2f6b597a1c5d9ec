package com.selvavik.hotel.app.photo.view;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final PhotoItemLayout layout;

    PhotoClickListener(PhotoItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onClick(v);
    }
}
