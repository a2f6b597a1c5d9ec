/*
 * A LinearLayout that scrolls its content horizontally with a decelerating 400 ms animation driven
 * by a Scroller. smoothScrollBy starts the Scroller. computeScroll, which runs during drawing,
 * applies each step and fires finishListener once.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class MoveableContainer extends LinearLayout {
  Scroller scroller = new Scroller(getContext(), new DecelerateInterpolator());

  public MoveableContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  ScrollFinishListener finishListener;


  /**
   * fromX is the starting scroll X, not necessarily the current one; dx is the distance. Both are
   * in pixels.
   */
  public final void smoothScrollBy(int fromX, int dx) {
    this.scroller.startScroll(fromX, 0, dx, 0, 400);
    invalidate();
  }

  @Override
  public void computeScroll() {
    if (this.scroller.computeScrollOffset()) {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      invalidate();
    } else if (this.finishListener != null) {
      this.finishListener.onScrollFinished();
      this.finishListener = null;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
