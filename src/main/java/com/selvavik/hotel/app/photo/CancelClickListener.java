package com.selvavik.hotel.app.photo;

import android.view.View;

/**
 * "取消": leaves the album without handing back a selection.
 */
final class CancelClickListener implements View.OnClickListener {
    final PhotoAlbumSelectionActivity activity;

    CancelClickListener(PhotoAlbumSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(android.app.Activity.RESULT_CANCELED);
        activity.finish();
    }
}
