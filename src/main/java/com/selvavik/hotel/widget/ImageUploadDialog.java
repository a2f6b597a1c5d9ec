package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;

/**
 * Bottom sheet with camera, album and cancel buttons. It passes their tags 0, 1 and 2 as the which
 * argument to clickListener.
 */
public final class ImageUploadDialog extends Dialog implements View.OnClickListener {
    DialogInterface.OnClickListener clickListener;
    public View content;

    private InnTextView cameraButton;
    private InnTextView albumButton;
    private InnTextView cancelButton;

    public ImageUploadDialog(Context context) {
        super(context, R.style.fullscreenDialog);
        this.getWindow().setWindowAnimations(-1);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Full-screen transparent frame. A tap that reaches it plays the exit animation and
        // dismisses.
        FrameLayout framelayout = new FrameLayout(getContext());
        framelayout.setBackgroundResource(R.color.transparent);
        framelayout.setOnClickListener(new ImageUploadBackgroundListener(this));

        content = View.inflate(getContext(), R.layout.dialog_user_img_upload, null);

        // Full width and content height, pinned to the bottom edge.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -2);
        layoutparams.gravity = Gravity.BOTTOM;
        framelayout.addView(content, layoutparams);

        com.nineoldandroids.animation.AnimatorSet animatorset = new com.nineoldandroids.animation.AnimatorSet();
        // Content moves from -100dp to 0 in translationY and fades in from alpha 0, with a bounce.
        // This starts before setContentView.
        animatorset.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                ViewUtility.dpToPx(getContext(), -100F), 0.0F}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{0.0F,
                1.0F}));
        animatorset.setInterpolator(new BounceInterpolator());
        animatorset.setDuration(1000L).start();

        setContentView(framelayout);

        cameraButton = (InnTextView) content.findViewById(R.id.userimg_from_camera);
        // The tags are parsed back with toString in onClick, so they must stay numeric.
        cameraButton.setTag(0);
        cameraButton.setOnClickListener(this);
        albumButton = (InnTextView) content.findViewById(R.id.userimg_from_album);
        albumButton.setTag(1);
        albumButton.setOnClickListener(this);
        cancelButton = (InnTextView) content.findViewById(R.id.userimg_cancel);
        cancelButton.setTag(2);
        cancelButton.setOnClickListener(this);
    }

    public final void setClickListener(
            DialogInterface.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
    }

    @Override
    public final void onClick(View v) {
        // A click marks the view selected but never dismisses. Closing is left to the listener or
        // a background tap.
        v.setSelected(true);
        int selectedPosition = -1;
        if (v != null && clickListener != null) {
            selectedPosition = Integer.valueOf(v.getTag().toString());
            clickListener.onClick(ImageUploadDialog.this, selectedPosition);
        }
    }

    public final void dismissAnimated() {
        // Reverse of the entry: up 100dp and fade out. The dialog is dismissed through
        // ImageUploadDismissListener.
        com.nineoldandroids.animation.AnimatorSet animatorset = new com.nineoldandroids.animation.AnimatorSet();
        animatorset.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                0.0f, ViewUtility.dpToPx(getContext(), -100F)}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{
                1.0f, 0.0f}));
        animatorset.setDuration(300L).start();
        animatorset.addListener(new ImageUploadDismissListener(ImageUploadDialog.this));
    }
}
