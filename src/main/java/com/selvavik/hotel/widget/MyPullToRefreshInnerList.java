package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView whose touch handling is exactly the ListView default. The override adds no behaviour.
 */
public class MyPullToRefreshInnerList extends ListView
{
  public MyPullToRefreshInnerList(Context paramContext)
  {
    super(paramContext);
  }

  public MyPullToRefreshInnerList(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MyPullToRefreshInnerList(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return super.onTouchEvent(paramMotionEvent);
  }
}
