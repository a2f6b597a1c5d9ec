/*
 * Completes the share dialog's closing animation: it frees the captured share bitmap, hides the
 * content panel and dismisses the dialog.
 */
package com.selvavik.hotel.order;

import android.view.View;
import android.view.animation.Animation;

import com.selvavik.hotel.widget.AnimationEndAdapter;

final class DismissAnimationListener
        extends AnimationEndAdapter {

    final OrderShareDialog dialog;

    public final void onAnimationEnd(Animation animation) {
        // The bitmap exists only after a confirm has captured it. Any exception from recycle is
        // swallowed so the dialog still closes.
        if (dialog.shareBitmap != null)
            try {
                dialog.shareBitmap.recycle();
            } catch (Exception exception) {
            }
        dialog.contentView.setVisibility(View.INVISIBLE);
        dialog.dismiss();
    }

    DismissAnimationListener(OrderShareDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
