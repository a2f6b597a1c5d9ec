/*
 * Shows a wide image cropped to the view's aspect ratio and pans the crop window back and forth
 * across it without end. onLayout picks an image, and initBitmap works out how far the window can
 * travel. draw then paints the current window, moves it 2 pixels, notifies imageListener and asks
 * to be redrawn 50 ms later. scrollState holds the window position, its travel limit (speed) and
 * its direction (offset).
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class MainAutoScrollImageView extends View {


  BitmapRectCallback imageListener;

  // 要滚动显示的图片id，随机选取一张
  static final int[] imageIds = null;


  Bitmap bitmap ;
  Rect srcRect;
  Rect dstRect;


  Paint paint = new Paint();

  AutoScrollState scrollState = new AutoScrollState(this);
  private int imageIndex = -1;

  public MainAutoScrollImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaint();
  }



  public MainAutoScrollImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public MainAutoScrollImageView(Context context) {
    super(context);
    initPaint();
  }


  private void initPaint() {
    paint = new Paint();
  }





  @Override public void draw(Canvas canvas) {
    if ( bitmap != null ) {

      // The source window always spans the bitmap width minus speed, starting at position. For a
      // 1000 by 500 image in a 400 by 400 view, speed is 500, so position 2 gives the span 2 to
      // 502.
      if ( srcRect == null )
        srcRect = new Rect(scrollState.position, 0, bitmap.getWidth() - ( scrollState.speed - scrollState.position), bitmap.getHeight());
      else
        srcRect.set(scrollState.position, 0, bitmap.getWidth() - ( scrollState.speed - scrollState.position), bitmap.getHeight());
      canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

      if ( scrollState.speed > 0 ) {
        int step = 2;
        // 无限次往复循环
        if ( scrollState.offset == 0 ) {
          scrollState.position += step;
          if ( scrollState.position >= scrollState.speed) {
            scrollState.position =scrollState.speed;
            scrollState.offset = 1 - scrollState.offset;
          }
        } else {
          scrollState.position -= step;
          if ( scrollState.position <= 0 ) {
            scrollState.position = 0;
            scrollState.offset = 1 - scrollState.offset ;
          }
        }

        if ( imageListener != null ) {
          imageListener.onBitmapReady(bitmap, srcRect);
        }
      }
    }

    // With speed 0 the image already fits, and no further frames are scheduled.
    if ( scrollState.speed > 0 ) {
      postInvalidateDelayed(50);
    }
  }


  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // dstRect follows the current size on every layout, but the bitmap is chosen only once.
    dstRect = new Rect(0, 0, getWidth(), getHeight());
    if ( bitmap == null ) {

      int index = imageIndex;

      // A negative imageIndex picks a random entry, and the min keeps the index within the array.
      if (index < 0 ) {
        index = (int)(Math.random() * imageIds.length);
        index = Math.min(index, imageIds.length - 1);
      }

      initBitmap(index);
    }
  }

  private void initBitmap(int index ) {
    AutoScrollState s = scrollState;

    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageIds[index] );
    // This is the width of the bitmap region that has the view's aspect ratio at full bitmap
    // height, capped at the bitmap width; the leftover width becomes the pan range.
    int calcWidth = (int) ( (float)getWidth() / getHeight() * bitmap.getHeight());
    calcWidth = Math.min(calcWidth, bitmap.getWidth());
    s.speed = bitmap.getWidth() - calcWidth;
    s.position = 0;
    this.bitmap = bitmap;
  }

}
