/*
 * Title bar that inflates titlebar_view into itself and exposes left, centre and right slots
 * through a chained API. Each show method makes a slot visible and remembers it as the current
 * view; setTitleText, setIconRes, setClickListener, setRoundBackground and setTargetVisibility
 * then act on that current view, so a show call must come first or these do nothing or hit the
 * previously shown slot. Extra views can be laid directly on the bar, and tapping a view with id
 * center_tv opens a drop-down popup holding the full centre text.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavik.hotel.utility.ColorMatrixPresets;
import com.selvavik.hotel.utility.ThemeAttrs;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    private View titleBarView;
    //展示的view
    private View currentView;
    //中间ViewGroup
    private View centerView;
    //中间TextView
    private TextView centerTextView;

    //左侧TextView
    private TextView leftTextView;
    //左侧ViewGroup
    private InnFrameLayout leftView;

    //右侧ViewGroup
    private InnFrameLayout rightView;
    //右侧TextView
    private TextView rightTextView;

    /**
     * Cleared by setCenterText; no other code here reads or sets it.
     */
    boolean suppressTitle = false;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TitleBar(Context context) {
        super(context);
        initView(context);
    }
    private void initView(Context context){
        //加载视图
        titleBarView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.titlebar_view,this,false);
        // The bar's own background, set from XML by the super constructor, is copied onto the
        // inflated layout so the child shows the same background.
        final Drawable bg = getBackground();
        if (bg != null) {
            titleBarView.setBackgroundDrawable(bg);
        }
        leftView = (InnFrameLayout) titleBarView.findViewById(R.id.leftView);
        leftTextView =(TextView) titleBarView.findViewById(R.id.left_text);

        centerView =titleBarView.findViewById(R.id.center_view);
        centerTextView =(TextView) titleBarView.findViewById(R.id.center_tv);

        rightView = (InnFrameLayout) titleBarView.findViewById(R.id.rightTextView);
        rightTextView =(TextView) titleBarView.findViewById(R.id.right_tv);
        //添加进TitleBar中
        addView(titleBarView);
    }


    /**
     *
     * 添加rightView的替代方案
     * 父类必须是RelativeLayout 布局
     * @param view 要添加的子view
     */
    public final TitleBar addRightView(View view){
        // Added straight to the bar rather than to rightView, right-aligned and vertically centred
        // with a 10dp right margin; since it is added after the inflated layout it draws above it.
        RelativeLayout.LayoutParams rightViewlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightViewlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightViewlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightViewlp.rightMargin = ViewUtility.dpToPx(getContext(), 10.0F);
        view.setLayoutParams(rightViewlp);
        addView(view);
        return this;
    }

    /** Shows the view in the middle of the bar in place of the title text. */
    public final void setCenterView(View view) {
        // The centre TextView is hidden, not removed, so setCenterText still updates it while it
        // stays invisible.
        centerTextView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.setLayoutParams(lp);
        addView(view);
    }

    /** Lays the bar out again after its views changed. */
    public final void refresh() {
        requestLayout();
        invalidate();
    }

    /** Shows the sum of the badges (the side menu's news) on the left of the bar. */
    public final void setBadge(com.selvavik.hotel.utility.BadgeInfo badge) {
        // Empty text for a null badge or a count of 0 or less; a count of 3 shows 3.
        leftTextView.setText(badge != null && badge.count > 0 ? String.valueOf(badge.count) : "");
    }

    /**
     * 中间标题的TextView
     */
    public final TextView getTitleView() {
        return centerTextView;
    }

    /**
     * 显示中间文本
     */
    public final TitleBar showCenterTitle(){
        // Only the centre group is made visible; currentView becomes the centre TextView for later
        // setters.
        centerView.setVisibility(View.VISIBLE);

        currentView = centerTextView;
        return this;
    }

    /**
     * 显示右侧文本
     */
    public final TitleBar showRightTextView(){
        rightView.setVisibility(View.VISIBLE);

        ColorMatrixPresets.applyPressedFilter(rightView, 50, 50, 50);

        // Later setters now target the right text, with clicks routed to its container.
        currentView = rightTextView;

        return this;
    }


    /**
     * 设置目标view可见性
     * @param visibility
     */
    public final TitleBar setTargetVisibility(int visibility){
        // With no slot shown yet the call is ignored.
        if (currentView != null){
            currentView.setVisibility(visibility);
        }
        return this;
    }
    private TitleBar setRightVisibility(int visibility){
        rightView.setVisibility(visibility);
        return this;
    }

    public final TitleBar setLeftClick(OnClickListener listener) {
        // setLeftClick, setListener and setBackListener all end here, so each also shows the left
        // slot and its back icon.
        return showLeftButton(listener);
    }

    /** The older screens' name for the back button's listener. */
    public final TitleBar setListener(OnClickListener listener) {
        return setLeftClick(listener);
    }

    public final TitleBar setBackListener(OnClickListener listener) {
        return setLeftClick(listener);
    }

    /** The older screens' name for the centre title. */
    public final TextView getTitleItem() {
        return centerTextView;
    }

    /**
     * 显示左侧文本
     * @param listener
     */
    public final TitleBar showLeftButton(OnClickListener listener){
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(listener);
        // The theme attribute supplies the back icon, with titlebar_return_img passed as the
        // default resource.
        leftTextView.setBackgroundResource(ThemeAttrs.getThemeResourceId(getContext(), R.attr.inn_titlebar_leftview_img_drawable,
                R.drawable.titlebar_return_img));
        ColorMatrixPresets.applyPressedFilter(leftView, 30, 20, 20);
        // currentView becomes the left text, so setTitleText after this writes into the left slot.
        currentView = leftTextView;
        return this;
    }

    /**
     * 显示左侧Tab点击效果
     */
    public final TitleBar showLeftView(){
        leftView.setVisibility(View.VISIBLE);
        ColorMatrixPresets.applyPressedFilter(leftView, 50, 50, 50);
        currentView = leftTextView;
        return this;
    }

    /**
     * 设置标题文字
     */
    public final TitleBar setTitleText(String text){
        // When the current view is the centre text, the text is set twice: here and in
        // setCenterText, which also adjusts the right slot.
        if (currentView instanceof TextView) {
            ((TextView)currentView).setText(text);
        }
        if (currentView == centerTextView) {
            setCenterText(text);
        }

        return this;
    }

    /** The smaller centre text of a long title, such as the booking summary. */
    public final void switchTitleStyle() {
        // 14sp and multiple lines let a long title wrap instead of staying on one line.
        centerTextView.setTextSize(14);
        centerTextView.setSingleLine(false);
    }




    /**
     * 设置圆角背景
     */
    public final TitleBar setRoundBackground(){
        if (currentView != null) {
            currentView.setBackgroundResource(R.drawable.titlebar_round_bg);
        }

        return this;
    }


    /**
     * 设置图片
     */
    public final TitleBar setIconRes(int resId){
        // An ImageView gets the image; the right text gets it as an end compound drawable; any
        // other current view ignores the call.
        if (currentView instanceof ImageView) {
            ((ImageView)currentView).setImageResource(resId);
        } else if (currentView == rightTextView) {
            // setCompoundDrawables uses the drawable's existing bounds, which is why they are set
            // first.
            Drawable d = getResources().getDrawable(resId);
            ViewUtility.setFullBounds(d);
            rightTextView.setCompoundDrawables(null, null, d, null);
        }
        return this;
    }


    /**
     * 设置事件
     */
    public final TitleBar setClickListener(android.view.View.OnClickListener listener){
        // Left and right listeners go on the InnFrameLayout containers, so the whole slot area
        // responds, not just the text.
        if (currentView == leftTextView) {
            leftView.setOnClickListener(listener);
        } else if (currentView == rightTextView){
            rightView.setOnClickListener(listener);
        } else if(currentView != null){
            currentView.setOnClickListener(listener);
        }


        return this;
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
    /**
     * 设置 中间TextView 的内容
     *
     * @param c 内容
     */
    public final void setCenterText(CharSequence c){
        // Null becomes empty text so the length check below always has a string to measure.
        if (c == null)
            c = "";

        suppressTitle = false;

        // Titles over 15 characters turn a right slot that is not visible into GONE, giving the
        // centre its width; shorter titles set it INVISIBLE, keeping its space. A visible right
        // slot is left alone. Example: a 20-character title with a hidden right slot makes it
        // GONE.
        if (c.length() > 15) {
            if (rightView != null && rightView.getVisibility() != View.VISIBLE) {
                setRightVisibility(View.GONE);
            }
        } else {
            if (rightView != null && rightView.getVisibility() != View.VISIBLE) {
                setRightVisibility(View.INVISIBLE);
            }
        }
        centerTextView.setText(c);
        centerTextView.requestLayout();
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Only a view with id center_tv reacts; clicks from any other view are ignored.
        switch (id){
            case R.id.center_tv:
                final TextView popTextView = new TextView(getContext());
                popTextView.setTextSize(16);
                popTextView.setTextColor(Color.BLACK);
                popTextView.setBackgroundColor(0xffbec6d3);
                int padding = ViewUtility.dpToPx(this.getContext(), 10.0F);
                int padding2 = ViewUtility.dpToPx(this.getContext(), 6.0F);
                popTextView.setPadding(padding, padding2, padding, padding2);
                popTextView.setGravity(Gravity.CENTER);
                popTextView.setText(centerTextView.getText());

                // Full-width and wrap-height with a transparent window background; it is
                // focusable, so it receives key events while open.
                final PopupWindow pop = new PopupWindow(popTextView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                pop.setBackgroundDrawable(this.getResources().getDrawable(android.R.color.transparent));
                pop.setOutsideTouchable(false);
                pop.setFocusable(true);
                // Tapping the popup text hands the click to a TitleBarDismissListener built with
                // this bar and the popup.
                popTextView.setOnClickListener(new TitleBarDismissListener(this, pop));
                pop.update();
                // Anchored at the bar's bottom-left edge with no offset, so it drops down just
                // below the bar.
                pop.showAsDropDown(TitleBar.this, 0, 0);
                break;

            default:
                break;
        }

    }
}
