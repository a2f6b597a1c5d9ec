package com.selvavik.hotel.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
    DialogInterface.OnClickListener clickListener;

    /**
     * Rebuilt from itemsText in onCreate. setItems must run before the first show, because the
     * rows are built from itemsText.
     */
    LinkedList<String> items = new LinkedList<String>();
    private String itemsText;

    private Context context;

    /**
     * Filled by ViewInjector in onCreate and null before then.
     */
    @InjectView(id = R.id.listview)
    private LinearLayout listView;

    public View content;

    public BottomListDialog(Context context) {
        super(context, R.style.fullscreenDialog);
        this.context = context;
        this.getWindow().setWindowAnimations(-1);
    }

    /**
     * itemsText is split on commas. The listener receives the tapped row's 0-based index as which.
     */
    public final void setItems(String itemsText, DialogInterface.OnClickListener onclicklistener) {
        this.itemsText = itemsText;
        this.items = CommonUtils.splitToList(itemsText, ",");
        clickListener = onclicklistener;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout framelayout = new FrameLayout(getContext());
        framelayout.setBackgroundResource(R.color.transparent);
        framelayout.setOnClickListener(new BottomListBackgroundListener(this));

        content = View.inflate(getContext(), R.layout.bottom_list_dialog, null);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(-1, -2);
        layoutparams.gravity = Gravity.BOTTOM;
        framelayout.addView(content, layoutparams);

        com.nineoldandroids.animation.AnimatorSet animatorset = new com.nineoldandroids.animation.AnimatorSet();
        // The frame fades in while content drops from -100 into place. Here -100 is raw pixels,
        // while dismissAnimated converts -100dp.
        animatorset.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(framelayout, "alpha", new float[]{
                0.0f, 1.0f}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                -100F, 0.0F}));
        animatorset.setDuration(300L).start();

        this.setContentView(framelayout);

        // Runs after setContentView, so the view with R.id.listview is already in the dialog.
        ViewInjector.inject(this, this, 0);

        items = CommonUtils.splitToList(itemsText, ",");
        int length = items.size();

        BottomListAdapter bottomlistadapter = new BottomListAdapter(this);
        // A separator goes before every row except the first. With 3 items this gives row, line,
        // row, line, row: 5 children.
        for (int i1 = 0; i1 < length; i1++) {
            if (listView.getChildCount() > 0) {
                View viewseparatorline = ViewUtility.createSeparatorLine(getContext());
                listView.addView(viewseparatorline);
            }

            View view = bottomlistadapter.getView(i1, null, null);
            // onClick casts this tag back to Integer and reports it as the index.
            view.setTag(Integer.valueOf(i1));
            view.setBackgroundResource(R.drawable.list_item_white_selector);
            view.setOnClickListener(this);
            // Full width and content height.
            listView.addView(view, -1, -2);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        clickListener.onClick(BottomListDialog.this, i);
    }

    @Override
    public final void onClick(View view) {
        // Does not dismiss. clickListener comes from setItems and must be non-null.
        int i = ((Integer) view.getTag());
        clickListener.onClick(BottomListDialog.this, i);
    }

    //带动画关闭对话框
    public final void dismissAnimated() {
        // Content moves up 100dp and fades out; the dialog is then dismissed through
        // BottomListDismissListener.
        com.nineoldandroids.animation.AnimatorSet animatorset = new com.nineoldandroids.animation.AnimatorSet();
        //定义动画设置动画目标对象在该 属性 值上发生变化时的变化范围
        animatorset.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "translationY", new float[]{
                0.0f, ViewUtility.dpToPx(getContext(), -100F)}),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(content, "alpha", new float[]{
                1.0f, 0.0f}));
        animatorset.setDuration(300L).start();
        animatorset.addListener(new BottomListDismissListener(this));
    }
}
