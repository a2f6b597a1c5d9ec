/*
 * Click handler for the transparent backdrop of ImageUploadDialog: a tap there runs the dialog's
 * animated dismiss rather than closing it at once.
 */
package com.selvavik.hotel.widget;

import android.view.View;

final class ImageUploadBackgroundListener implements View.OnClickListener {
    final ImageUploadDialog dialog;

    ImageUploadBackgroundListener(ImageUploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAnimated();
    }
}
