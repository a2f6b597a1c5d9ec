package com.selvavik.hotel.order;

import android.content.Intent;
import android.view.View;

import com.selvavik.hotel.app.photo.PhotoAlbumSelectionActivity;

/**
 * Picks one album photo for the order's photo review; OrderDetailActivity.onActivityResult takes
 * it under request code 6.
 */
final class PicCommentClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    PicCommentClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, PhotoAlbumSelectionActivity.class);
        intent.putExtra("SELECTED_MAX", 1);
        activity.startActivityForResult(intent, 6);
    }
}
