/*
 * Shows a bottom-anchored panel offering camera, album and cancel choices inside a full-screen
 * transparent frame. onCreate inflates the panel, animates it in with a bounce and tags the three
 * buttons 0, 1 and 2. A button click reports that tag to the listener given by setClickListener;
 * onClick itself does not dismiss the dialog. A backdrop tap runs dismissAnimated, which dismisses
 * the dialog after its fade and slide end.
 */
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

public final class ImageUploadDialog extends Dialog implements View.OnClickListener {
    /**
     * Optional: onClick skips the callback when it is null.
     */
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
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundResource(R.color.transparent);
        frame.setOnClickListener(new ImageUploadBackgroundListener(this));

        content = View.inflate(getContext(), R.layout.dialog_user_img_upload, null);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.BOTTOM;
        frame.addView(content, contentParams);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The panel slides in from 100 dp above its resting place while fading in.
        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                ViewUtility.dpToPx(getContext(), -100F), 0.0F}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{0.0F,
                1.0F}));
        // The bounce interpolator over 1000 ms makes the panel settle with small rebounds.
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(1000L).start();

        setContentView(frame);

        cameraButton = (InnTextView) content.findViewById(R.id.userimg_from_camera);
        // These tags are the positions reported to the listener: 0 for camera, 1 for album, 2 for
        // cancel.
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
            DialogInterface.OnClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    @Override
    public final void onClick(View v) {
        // The selected state is set even when no listener is registered.
        v.setSelected(true);
        int selectedPosition = -1;
        if (v != null && clickListener != null) {
            // The tag is parsed from its string form; for example the album tag 1 becomes "1" and
            // then position 1.
            selectedPosition = Integer.valueOf(v.getTag().toString());
            clickListener.onClick(ImageUploadDialog.this, selectedPosition);
        }
    }

    /**
     * Slides the panel 100 dp up and fades it out over 300 ms, then ImageUploadDismissListener
     * dismisses the dialog when the animation set ends.
     */
    public final void dismissAnimated() {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                0.0f, ViewUtility.dpToPx(getContext(), -100F)}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{
                1.0f, 0.0f}));
        animatorSet.setDuration(300L).start();
        animatorSet.addListener(new ImageUploadDismissListener(ImageUploadDialog.this));
    }
}
