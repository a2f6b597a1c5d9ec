package com.selvavik.hotel.widget;

final class BottomListDismissListener extends com.nineoldandroids.a.c {
    final BottomListDialog dialog;

    BottomListDismissListener(BottomListDialog bottomlistdialog) {
        super();
        this.dialog = bottomlistdialog;
    }

    /**
     * Calls the parent's b first, then dismisses the dialog after the exit animation.
     */
    @Override
    public final void b(com.nineoldandroids.a.a_2 animator) {
        super.b(animator);
        this.dialog.dismiss();
    }
}
