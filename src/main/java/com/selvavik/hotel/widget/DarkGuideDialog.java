/*
 * Shows a full-screen guide image at most once, gated by a stored flag, and closes on any tap of
 * the image.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;

/**
 * 只显示一次的引导界面
 */
public final class DarkGuideDialog extends Dialog implements View.OnClickListener {

    private DarkGuideDialog(final Context context) {
        super(context, R.style.fullscreenDialog);
    }

    /**
     * Returns null when the flag is already set, so callers must null-check. The flag is written
     * right after show, so later calls return null even if this dialog is closed at once.
     */
    public static DarkGuideDialog showIfFirstLaunch(Context context) {
        DarkGuideDialog dialog = null;
        if (!PrefsUtil.getFlag(context ,"DARK_GUIDE_SHOWED")) {
            dialog = new DarkGuideDialog(context);
            dialog.show();
            PrefsUtil.setFlag(InnmallApp.getInstance(), "DARK_GUIDE_SHOWED");
        }
        return dialog;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.guide_dark);
        // FIT_XY stretches the image to fill the screen without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(this);
        setContentView(imageView);
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
