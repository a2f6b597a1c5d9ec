/*
 * Full-screen dialog that shows the share targets given to setItems as a bottom panel of labelled
 * icons in one horizontal row, and reports the tapped index to a DialogInterface listener.
 * onCreate builds the whole view tree in code, and only when targets exist. It fades the backdrop
 * in while the panel slides into place. Tapping the backdrop runs DismissOnClickListener, which
 * animates the panel out before dismissing.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;

public final class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * 分享的渠道
     */
    public static String[] shareTargets;
    /**
     * Receives this dialog and the tapped target's index; when null, taps are ignored.
     */
    DialogInterface.OnClickListener itemClickListener;
    /**
     * White vertical panel holding the title and the icon row; it is built in onCreate and moved
     * by DismissOnClickListener.
     */
    LinearLayout actionPanel;

    public ShareDialog(Context context) {
        super(context, R.style.fullscreenDialog);
        // Window animations are set to -1; the visible transitions come from the animators in
        // onCreate and DismissOnClickListener.
        getWindow().setWindowAnimations(-1);
    }

    public final void setItems(String[] itemText, DialogInterface.OnClickListener listener) {
        // Stored in a static field, so every ShareDialog shares it and the last call wins. Call it
        // before the dialog is first shown, because onCreate reads it.
        shareTargets = itemText;
        itemClickListener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no targets are set, no content view is set here.
        if (CommonUtils.lengthOf(shareTargets) > 0) {
            FrameLayout panel = new FrameLayout(getContext());
            actionPanel = new LinearLayout(getContext());
            // Taps on this transparent frame that no item cell handles start the dismiss
            // animation.
            panel.setBackgroundResource(R.color.transparent);
            panel.setOnClickListener(new DismissOnClickListener(this));
            actionPanel.setOrientation(LinearLayout.VERTICAL);
            actionPanel.setBackgroundColor(0xFFFFFFFF);
            actionPanel.setPadding(0, ViewUtility.dpToPx(getContext(), 10), 0, ViewUtility.dpToPx(getContext(), 10));

            LinearLayout title = new LinearLayout(getContext());
            title.setOrientation(LinearLayout.VERTICAL);

            InnTextView textView = new InnTextView(getContext());
            textView.setText("分享到");
            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLp.gravity = Gravity.CENTER_HORIZONTAL;
            titleLp.bottomMargin = ViewUtility.dpToPx(getContext(), 5);
            title.addView(textView, titleLp);
            actionPanel.addView(title, ViewUtility.createFullWidthParams());

            LinearLayout shareV = new LinearLayout(getContext());
            shareV.setOrientation(LinearLayout.HORIZONTAL);
            // Each pass adds two cells to the same row and advances i inside the body. With three
            // targets the cells are 0, 1, 2 and a blank tagged -1, so the cell count is always
            // even.
            for (int i = 0; i < shareTargets.length; i++) {
                shareV.addView(createShareItemView(shareTargets[i], i));
                if (++i < shareTargets.length)
                    shareV.addView(createShareItemView(shareTargets[i], i));
                else
                    shareV.addView(createShareItemView("", -1));
            }
            actionPanel.addView(shareV, ViewUtility.createFullWidthParams());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            panel.addView(actionPanel, lp);
            AnimatorSet set = new AnimatorSet();
            // The backdrop fades in while the panel moves from -100 raw pixels to rest, whereas
            // DismissOnClickListener converts -100 dp.
            set.playTogether(ObjectAnimator.ofFloat(panel, "alpha", 0f, 1f), ObjectAnimator.ofFloat(actionPanel, "translationY", -100f, 0f));
            set.setDuration(300).start();
            setContentView(panel);
        }
    }


    /**
     * Builds one weighted cell: a grey label with an icon above it, chosen by exact match against
     * four fixed target names. Other labels, including the empty filler, get no icon. The tag
     * holds the index, and only non-negative tags get this dialog as click listener, so the filler
     * does nothing when tapped.
     */
    private TextView createShareItemView(String text, int tag) {
        TextView textView = new TextView(getContext());
        Drawable drawable = null;

        if (TextUtils.equals("新浪微博", text)) {
            drawable = getContext().getResources().getDrawable(R.drawable.share_sina);
        } else if (TextUtils.equals("短信", text)) {
            drawable = getContext().getResources().getDrawable(R.drawable.share_sms);
        } else if (TextUtils.equals("微信", text)) {
            drawable = getContext().getResources().getDrawable(R.drawable.share_weixin);
        } else if (TextUtils.equals("朋友圈", text)) {
            drawable = getContext().getResources().getDrawable(R.drawable.share_pyq);
        }

        if (drawable != null) {
            // setCompoundDrawables needs bounds set beforehand; intrinsic size keeps the icon
            // unscaled.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(Color.parseColor("#cccccc"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(ViewUtility.dpToPx(getContext(), 10));
        textView.setPadding(0, ViewUtility.dpToPx(getContext(), 10), 0, ViewUtility.dpToPx(getContext(), 10));
        textView.setTag(tag);
        textView.setText(text);
        if (tag >= 0)
            textView.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap-content width shares the row's spare width equally among the cells.
        lp.weight = 1;
        textView.setLayoutParams(lp);
        return textView;
    }

    @Override
    public final void onClick(View v) {
        if (v != null && itemClickListener != null) {
            // The tag is parsed back from its string form into the target index; e.g. tag 2
            // reports the third target.
            itemClickListener.onClick(this, Integer.valueOf(v.getTag().toString()));
        }
    }
}
