/*
 * A ListView subclass that adds no behaviour: its three constructors and its touch override only
 * call the ListView versions, so it scrolls, selects and handles touches exactly as ListView does.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyPullToRefreshInnerList extends ListView
{
  public MyPullToRefreshInnerList(Context context)
  {
    super(context);
  }

  public MyPullToRefreshInnerList(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MyPullToRefreshInnerList(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return super.onTouchEvent(event);
  }
}
