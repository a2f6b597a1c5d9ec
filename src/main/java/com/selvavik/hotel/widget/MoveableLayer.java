/*
 * Slides its content sideways with a Scroller to uncover a side view behind it. open animates from
 * state 0 to state 1, and close animates back to 0 from state 1 or 2. computeScroll drives each
 * frame and, once the animation ends, reports the final state to the listener passed to open or
 * close, then hides the side views if the layer is closed. While moved aside, the layer takes
 * touches on the strip of content still showing and closes.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.view.HotelApp;

public class MoveableLayer extends FrameLayout
{
  Scroller scroller;
  // 0 = in place, 1 = moved aside to the left, 2 = moved aside to the right
  int state = 0;
  View sideView;
  View otherSideView;
  MoveListener listener;
  /**
   * Read from AppSession when the layer is built, so screenWidth must be known by then. For
   * example, 720 gives 620, leaving a 100-pixel strip of content in view when moved aside.
   */
  int openOffset = AppSession.screenWidth - 100;
  boolean scrolling = false;

  public MoveableLayer(Context context)
  {
    super(context);
    initScroller();
  }

  public MoveableLayer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initScroller();
  }

  public MoveableLayer(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initScroller();
  }

  private void initScroller()
  {
    // A tension of 1.0 makes each slide overshoot slightly before it settles.
    this.scroller = new Scroller(getContext(), new OvershootInterpolator(1.0F));
  }

  public final void setOpenOffset(int openOffset)
  {
    this.openOffset = openOffset;
  }

  /**
   * Switches only between states 0 and 1; in state 2 it does nothing.
   */
  public final void toggle(MoveListener listener)
  {
    if (this.state == 1)
    {
      close(listener);
      return;
    }
    if (this.state == 0)
    {
      open(listener);
      return;
    }
  }

  /**
   * The state becomes 0 at once, before the 400 ms animation runs, so getState reports the target
   * rather than the current position.
   */
  public final void close(MoveListener listener)
  {
    this.listener = listener;
    if (this.state == 1)
    {
      this.scroller.startScroll(-this.openOffset, 0, this.openOffset, 0, 400);
      invalidate();
      this.state = 0;
      return;
    }
    if (this.state == 2)
    {
      this.scroller.startScroll(this.openOffset, 0, -this.openOffset, 0, 400);
      invalidate();
      this.state = 0;
      return;
    }
  }

  /**
   * The listener is stored even when the layer is already moved aside, in which case no animation
   * starts.
   */
  public final void open(MoveListener listener)
  {
    this.listener = listener;
    if (this.state == 0)
    {
      if (this.sideView != null)
        this.sideView.setVisibility(View.VISIBLE);
      // Scroll coordinates run from 0 by -openOffset, e.g. from 0 to -620, which shifts the
      // content 620 pixels and uncovers sideView.
      this.scroller.startScroll(0, 0, -this.openOffset, 0, 400);
      invalidate();
      this.state = 1;
      HotelApp.getInstance().database.refresh();
    }
  }

  public final int getState()
  {
    return this.state;
  }

  @Override
  public void computeScroll()
  {
    // Called during each draw; postInvalidate asks for the next frame until the scroller finishes,
    // then the listener is told the final state once and dropped.
    if (this.scroller.computeScrollOffset())
    {
      this.scrolling = true;
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      postInvalidate();
      return;
    }
    this.scrolling = false;
    if (this.listener != null)
      this.listener.onMoveFinished(this.state);
    this.listener = null;
    // Side views are hidden only after closing has finished, so they stay in view during the slide
    // back.
    if (this.state == 0)
    {
      if (this.sideView != null)
        this.sideView.setVisibility(View.GONE);
      if (this.otherSideView != null)
        this.otherSideView.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    // Takes every touch during an animation and, while moved aside, any touch on the visible
    // content strip, e.g. x above 620 in state 1.
    if ((this.scrolling) || ((this.state == 1) && (event.getX() > this.openOffset)) || ((this.state == 2) && (event.getX() < AppSession.screenWidth - this.openOffset)))
      return true;
    return super.onInterceptTouchEvent(event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.state == 0)
      return super.onTouchEvent(event);
    if ((this.state == 1) && (event.getX() > this.openOffset))
    {
      close(null);
      return true;
    }
    if ((this.state == 2) && (event.getX() < AppSession.screenWidth - this.openOffset))
    {
      close(null);
      return true;
    }
    // Touches elsewhere while the layer is moved aside are not consumed.
    return false;
  }

  public final void setSideView(View sideView)
  {
    this.sideView = sideView;
  }
}
