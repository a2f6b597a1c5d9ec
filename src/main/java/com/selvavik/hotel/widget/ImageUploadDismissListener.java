package com.selvavik.hotel.widget;

final class ImageUploadDismissListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final ImageUploadDialog dialog;

    ImageUploadDismissListener(ImageUploadDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /**
     * Calls the parent's onAnimationEnd first, then dismisses the dialog after the exit animation.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        super.onAnimationEnd(animator);
        dialog.dismiss();
    }
}
