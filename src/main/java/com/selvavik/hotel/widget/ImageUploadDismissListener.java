package com.selvavik.hotel.widget;

final class ImageUploadDismissListener extends com.nineoldandroids.a.c {
    final ImageUploadDialog dialog;

    ImageUploadDismissListener(ImageUploadDialog imageuploaddialog) {
        super();
        dialog = imageuploaddialog;
    }

    /**
     * Calls the parent's b first, then dismisses the dialog after the exit animation.
     */
    @Override
    public final void b(com.nineoldandroids.a.a_2 animator) {
        super.b(animator);
        dialog.dismiss();
    }
}
