/*
 * Shows a full-screen dialog with a panel pinned to the bottom of a transparent frame, listing
 * comma-separated items as tappable rows. setItems stores the text and the listener before the
 * dialog is shown. onCreate splits that text again, builds the rows through BottomListAdapter and
 * tags each row with its index. A row tap reports that index to the
 * DialogInterface.OnClickListener. A backdrop tap runs dismissAnimated, which fades and slides the
 * panel out and dismisses through BottomListDismissListener when the animation ends.
 */
package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;

import java.util.LinkedList;

//底部列表对话框
public final class BottomListDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Receives this dialog and the zero-based row index. It must be set through setItems before a
     * row is tapped, because onClick calls it without a null check.
     */
    DialogInterface.OnClickListener clickListener;

    /**
     * Package-visible so BottomListAdapter can read it. setItems replaces it, and onCreate
     * replaces it again.
     */
    LinkedList<String> items = new LinkedList<String>();
    private String itemsText;

    private Context context;

    @InjectView(id = R.id.listview)
    private LinearLayout listView;

    public View content;

    public BottomListDialog(Context context) {
        super(context, R.style.fullscreenDialog);
        this.context = context;
        // Passes -1 as the window animation; the visible enter and exit motion comes from the
        // AnimatorSets in onCreate and dismissAnimated.
        this.getWindow().setWindowAnimations(-1);
    }

    /**
     * Must run before the dialog is first shown, because onCreate builds the rows only once from
     * itemsText; a later call updates items but adds no rows.
     */
    public final void setItems(String itemsText, DialogInterface.OnClickListener itemClickListener) {
        this.itemsText = itemsText;
        this.items = CommonUtils.splitToList(itemsText, ",");
        clickListener = itemClickListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundResource(R.color.transparent);
        // The frame fills the full-screen dialog, so any tap outside the panel reaches this
        // listener and starts the animated dismiss.
        frame.setOnClickListener(new BottomListBackgroundListener(this));

        content = View.inflate(getContext(), R.layout.bottom_list_dialog, null);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the panel to the bottom edge at its natural height.
        contentParams.gravity = Gravity.BOTTOM;
        frame.addView(content, contentParams);

        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // The frame fades in while the panel slides from -100 raw pixels to its resting place over
        // 300 ms. The exit offset in dismissAnimated is converted from dp; this one is not.
        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(frame, "alpha", new float[]{
                0.0f, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                -100F, 0.0F}));
        animatorSet.setDuration(300L).start();

        this.setContentView(frame);

        // Runs after setContentView, so the view tree that holds R.id.listview is already in place
        // when the @InjectView field is filled.
        ViewInjector.inject(this, this, 0);

        // Splits the stored text again, so items matches itemsText even if the list was replaced
        // after setItems.
        items = CommonUtils.splitToList(itemsText, ",");
        int length = items.size();

        BottomListAdapter adapter = new BottomListAdapter(this);
        for (int i = 0; i < length; i++) {
            // A separator is added only before the second and later rows, so n items give n rows
            // and n-1 separators when listView starts empty.
            if (listView.getChildCount() > 0) {
                listView.addView(ViewUtility.createSeparatorLine(getContext()));
            }

            // A null convertView forces a fresh inflate for every row.
            View view = adapter.getView(i, null, null);
            // This index tag is what onClick reads back as the reported position.
            view.setTag(Integer.valueOf(i));
            view.setBackgroundResource(R.drawable.list_item_white_selector);
            view.setOnClickListener(this);
            listView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the adapter position straight through as the item index.
        clickListener.onClick(BottomListDialog.this, position);
    }

    @Override
    public final void onClick(View view) {
        // Unboxes the Integer tag set in onCreate; a clicked view without that tag would fail
        // here.
        int i = ((Integer) view.getTag());
        clickListener.onClick(BottomListDialog.this, i);
    }

    //带动画关闭对话框
    public final void dismissAnimated() {
        // Slides the panel 100 dp upward while fading it out over 300 ms; the dialog itself is
        // dismissed only once the animation ends.
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        //定义动画设置动画目标对象在该 属性 值上发生变化时的变化范围
        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                0.0f, ViewUtility.dpToPx(getContext(), -100F)}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{
                1.0f, 0.0f}));
        animatorSet.setDuration(300L).start();
        // The listener is added right after start, but the end callback comes later on the main
        // thread, so it still fires for this run.
        animatorSet.addListener(new BottomListDismissListener(this));
    }
}
