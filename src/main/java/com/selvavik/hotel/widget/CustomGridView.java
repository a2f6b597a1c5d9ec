/*
 * Lays out child views in an equal-width grid whose column and row counts depend on how many
 * children there are, and centres the first row horizontally. updateRowsAndColumns sets the
 * columns and rows fields, and onMeasure and onLayout then read them, so it needs to run for the
 * current child count before a layout pass. onMeasure gives every child the same column width and
 * sizes the grid from the first child's height. startStaggeredAnimation reveals the children with
 * staggered delays, and dispatchDraw paints a thin shadow strip over the top edge.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.selvavik.hotel.utility.DensityUtils;
import com.selvavik.hotel.view.HotelApp;
import com.selvavik.hotel.view.R;

/**
 * @描述:自定义gridVew 可适应高度变化
 */
public class CustomGridView extends ViewGroup {
    int columns = 3;//默认3列

    /**
     * Read only in dispatchDraw; when true, the shadow is drawn after the children so it covers
     * their top 3dp.
     */
    boolean showShadow = true;//是否显示顶部的阴影，默认显示

    /**
     * 横向和纵向间距
     */
    int horizontalSpacing;
    int verticalSpacing;

    /**
     * 实际创建的行数
     */
    int rows;

    /**
     * Cached by onMeasure so onLayout can step across cells by column width and row height rather
     * than by each child's own measured size.
     */
    private int itemWidth, itemHeight;

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomGridView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        horizontalSpacing = 1;
        // Both gaps are 1 pixel, not dp, so they do not scale with screen density.
        verticalSpacing = horizontalSpacing;
        setOnHierarchyChangeListener(new HierarchyChangeListener(this));
    }

    /**
     * 创建子控件从上方落下的动画
     */
    Animation createDropAnimation(View child) {
        // The start offset of -(height + top) places the child just above the grid's top edge, so
        // it slides down into its own cell over 350 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, -child.getHeight() - child.getTop(), 0.0F);
        animation.setDuration(350L);
        animation.setAnimationListener(new DropAnimationListener(this, child));
        return animation;
    }

    /**
     * 根据子控件数量计算列数和行数
     */
    void updateRowsAndColumns() {
        int childCount = getChildCount();
        // With no children, both counts become 0; onMeasure and onLayout skip the grid maths in
        // that case, so the zero column count is never divided by.
        if (childCount == 0) {
            columns = 0;
            rows = 0;
        } else if (childCount <= 4) {
            if (childCount == 3) {
                columns = 3;
                rows = 1;
            } else {
                columns = 2;
                // Decrementing before the division gives ceil(n / columns), for example 5 children
                // → 4/3 + 1 = 2 rows and 6 → 5/3 + 1 = 2 rows.
                childCount--;
                rows = childCount / columns + 1;
            }
        } else {
            columns = 3;
            childCount--;
            rows = childCount / columns + 1;
        }
    }

    /**
     * 创建item的背景色，最后一行使用带圆角的背景
     *
     * @param hexColor #XXXXXX
     */
    public static Drawable createItemBackground(String hexColor, int index, int count) {
        // Returns null for a non-positive count; Color.parseColor throws IllegalArgumentException
        // if hexColor is not a valid colour string.
        if (count <= 0) {
            return null;
        }

        int lineCount = 3;
        // Uses the same 2-or-3 rule as updateRowsAndColumns, so lineCount matches the column count
        // the grid will use for count items.
        if (count <= 4 && count != 3) {//3的时候是一样的处理
            lineCount = 2;
        }
        // Selects the final lineCount indexes; for example count 5 → lineCount 3 → indexes 2, 3
        // and 4 get the rounded drawable.
        if (count - index <= lineCount) {//最后一行使用圆角背景
            int targetColor = Color.parseColor(hexColor);
            GradientDrawable gradientDrawable = (GradientDrawable) HotelApp.getInstance().getResources().getDrawable(R.drawable.membercard_privilege_bg);
            if (gradientDrawable != null) {
                // mutate gives this drawable its own state, so setColor does not recolour other
                // drawables loaded from the same resource.
                gradientDrawable = (GradientDrawable) gradientDrawable.mutate();
                gradientDrawable.setColor(targetColor);
            }
            return gradientDrawable;
        } else {
            return new ColorDrawable(Color.parseColor(hexColor));
        }
    }

    public final void startStaggeredAnimation() {
        setVisibility(View.VISIBLE);
        final int count = getChildCount();
        final int[] childrenOrder = new int[count];

        int order = 0;

        // construct an array of children
        for (int col = 0; col < columns; col++) {
            // Each column is walked from the bottom row upward, skipping positions past the last
            // child; for example 5 children in 3×2 give the order 3, 0, 4, 1, 2.
            int row = rows - 1;
            int pos;
            while (row >= 0) {
                pos = columns * row + col;
                if (pos < count) {
                    childrenOrder[order] = pos;
                    order++;
                }
                row--;
            }
        }

        // loop over
        for (int i = 0; i < childrenOrder.length; i++) {
            // The delays are 200, 400, 600 … ms, so item i is shown 200 ms after item i−1 in the
            // column-then-bottom-up order.
            postDelayed(new StaggeredShowTask(this, childrenOrder, i), 200 * (i + 1));
        }

    }

    /*
     * 复写
     * 父视图绘制部分
     */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showShadow) {
            // The drawable spans the full width and is 3dp high at the top, drawn after
            // super.dispatchDraw so it sits above the children.
            Drawable shadow = getResources().getDrawable(R.drawable.vertical_shadow);
            int height = DensityUtils.dp2px(getContext(), 3);
            int width = getWidth();
            shadow.setBounds(0, 0, width, height);
            canvas.save();
            canvas.translate(0, 0);
            shadow.draw(canvas);
            canvas.restore();
        }
    }

    /*
     * 使用MeasureSpec.getSize获取可用宽度，子控件按列宽精确测量
     *
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount > 0) {
            // Column width is derived from the given width, so an UNSPECIFIED width mode is
            // rejected with a RuntimeException.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                // 控件的Width参数必须要确定
                throw new RuntimeException("CustomGridView \u8981\u6307\u5b9a\u786e\u5b9a\u7684width");
            }
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            // For example a 301 px width with 3 columns and 1 px spacing gives (301 − 2) / 3 = 99
            // px per column; any remainder is left for the centring in onLayout.
            itemWidth = (measuredWidth - horizontalSpacing * (columns - 1)) / columns;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // 为子控件补充默认布局参数
                if (child.getLayoutParams() == null) {
                    // measureChild reads the child's layout params, so a child added without any
                    // gets MATCH_PARENT × WRAP_CONTENT here, which fills the exact column width.
                    child.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                //计算子空间的宽度和高度
                measureChild(child, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
            // Every row is assumed to be as tall as the first child; for example 2 rows of 100 px
            // with 1 px spacing give 100 × 2 + 1 = 201 px.
            itemHeight = getChildAt(0).getMeasuredHeight();
            setMeasuredDimension(measuredWidth, itemHeight * rows + verticalSpacing * (rows - 1));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 按行列摆放子控件，整体水平居中
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int viewWidth = r - l;
        int x = 0;
        int y = 0;

        if (childCount > 0) {
            // The first row holds min(childCount, columns) items, and the leftover width is split
            // evenly; for example a single child in 2 columns of 150 px in 301 px starts at (301 −
            // 150) / 2 = 75.
            int count = childCount > columns ? columns : childCount;
            x = (viewWidth - itemWidth * count - (count - 1) * horizontalSpacing) / 2;
            int startX = x;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                final int childW = child.getMeasuredWidth();
                final int childH = child.getMeasuredHeight();

                child.layout(x, y, x + childW, y + childH);

                // After every columns-th child, x returns to the centred start and y moves down
                // one row height plus spacing.
                if ((i + 1) % columns == 0) {
                    x = startX;
                    y += itemHeight + verticalSpacing;
                } else {
                    x += itemWidth + horizontalSpacing;
                }
            }
        }
    }
}
