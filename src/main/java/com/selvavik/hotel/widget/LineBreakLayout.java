/*
 * Lays out children in rows from left to right, and a child starts a new row when adding it would
 * pass the available width. When layoutDirection is not 3, children go in a single row from right
 * to left instead. onMeasure and onLayout repeat the same width arithmetic, so a change to the
 * wrap rule has to be made in both places. singleLine makes both stop at the first child that does
 * not fit. Spacing and singleLine come from XML attributes, read once in the constructors.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.StyleableIds;

/**
 * 换行布局，各个子项依次摆放，如果遇到宽度不够放不下，则自动折行
 */
public class LineBreakLayout extends ViewGroup {

  private int horizontalSpacing = 2; // 子项之间的水平间距，单位为像素
  private int verticalSpacing = 3; // 行间距，单位为像素
  private boolean singleLine = false; // 是否始终只保留单行
  int layoutDirection = 3; // 3 为从左向右折行摆放，其他值为从右向左单行摆放

  public LineBreakLayout(Context context) {
    super(context);
    readAttributes(null);
  }


  public LineBreakLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
  }

  public LineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }


  /**
   * Reads indices 0, 1 and 2 of StyleableIds.attrsSeek as horizontal spacing, vertical spacing and
   * singleLine. When attributes are present, a missing spacing defaults to 5dp or 3dp; the
   * code-only constructor keeps the 2px and 3px field values.
   */
  private void readAttributes(AttributeSet attrs) {
    if ( attrs != null ) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.attrsSeek);
      horizontalSpacing  = typedArray.getDimensionPixelSize(
              0, ViewUtility.dpToPx(getContext(), 5.0F)
      );
      verticalSpacing  = typedArray.getDimensionPixelSize(
              1, ViewUtility.dpToPx(getContext(), 3.0F)
      );
      singleLine = typedArray.getBoolean(2, false);
      typedArray.recycle();
    }
  }


  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
    int width = 0; // 当前行占用的水平空间
    int currLineHeight = 0;
    int paddingTop = getPaddingTop(), paddingBottom = getPaddingBottom();
    int sumHeight = 0;

    View subView;
    int count = getChildCount();
    for (int i = 0; i < count; ++i ) {
      subView = getChildAt(i);
      // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size whatever
      // the parent width is.
      subView.measure(0, 0);
      if ( subView.getVisibility() == View.GONE )
        continue;

      int w = subView.getMeasuredWidth();
      int h = subView.getMeasuredHeight();

      width += w;
      if ( i > 0 )
        width += horizontalSpacing;
      // Example with parentWidth 100, spacing 2 and widths 40, 40, 30: width runs 40, then 82,
      // then 114, so the third child starts a new row and width restarts at 30.
      if (width > parentWidth) {
        if ( singleLine )
          break;
        // Closing a row adds its tallest child plus the row gap; the last row is added after the
        // loop.
        sumHeight += currLineHeight + verticalSpacing;
        currLineHeight = h;
        width = w;
      } else if ( h > currLineHeight )
        currLineHeight = h;
    }
    sumHeight += currLineHeight + paddingTop + paddingBottom;
    // Width always takes the parent's spec size, whatever the spec's mode.
    setMeasuredDimension(parentWidth, sumHeight);
  }


  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {

    int count = getChildCount();

    if ( layoutDirection == 3 ) {
      int x = getPaddingLeft(), y = getPaddingTop();
      int viewWidth = r - l;

      View subView;
      int w, h, lineHeight = 0;
      for ( int i = 0; i < count; ++i ) {
        subView = getChildAt(i);
        if ( subView.getVisibility() == View.GONE )
          continue;
        w = subView.getMeasuredWidth();
        h = subView.getMeasuredHeight();
        // x tracks the right edge of the current child, and the child is placed from x - w to x.
        x += w;
        if ( i > 0 )
          x += horizontalSpacing;
        if ( x > viewWidth ) {
          if (singleLine)
            break;

          // A wrapped child starts at 0 on the new row, so its right edge equals its own width.
          x = w;
          if ( i > 0 )
            y += verticalSpacing + lineHeight;
          lineHeight = 0;
        }
        if ( h > lineHeight )
          lineHeight = h;
        subView.layout(x - w, y, x, y + h);
      }
    } else {
      // All children share one top and are placed leftwards from the right padding edge; each left
      // edge moves by the child's width plus the spacing.
      int top =  getPaddingTop();
      int right = r - l - getPaddingRight();
      for ( int i = 0; i < count; ++i ) {
        View view = getChildAt(i);

        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();

        int left = right - w;
        right = left - horizontalSpacing;
        // With singleLine, layout stops at the first child whose left edge would be negative.
        if ( left < 0 && singleLine )
          return;
        view.layout(left, top, left + w, top + h);
      }
    }
  }
}
