package com.selvavik.hotel.app.photo;

import android.view.View;

/**
 * "确定": hands the selected photos back to the caller and closes the album.
 */
final class ConfirmClickListener implements View.OnClickListener {
    final PhotoAlbumSelectionActivity activity;

    ConfirmClickListener(PhotoAlbumSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectionManager.getSelectedCount() > 0) {
            activity.saveSelectedAlbums();
            activity.finish();
        }
    }
}
