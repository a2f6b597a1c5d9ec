/*
 * Draws one drawable flipping around its vertical axis. Each frame rotates it by up to 180
 * degrees, in proportion to the time since the cycle began. It then schedules its own next frame,
 * pausing longer once a half turn completes. Its size is the drawable's intrinsic size.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.view.R;

public class LoadingView extends View {

  Camera camera = new Camera();
  Matrix matrix = new Matrix();

  int drawableId;
  Drawable drawable;
  int frameIndex ;
  boolean attached = false;
  long startTime = 0L;
  float duration = 600; // ms

  public LoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDrawable();
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initDrawable();
  }

  private void initDrawable() {
    drawableId = R.drawable.loading_edge;
    frameIndex = 0;
    frameIndex = 0;
    drawable = getResources().getDrawable(drawableId);
    // Bounds are the intrinsic size at the origin, matching the size onMeasure reports.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
  }

  @Override protected void onDraw(Canvas canvas) {
    if ( startTime  == 0 ) {
      startTime = System.currentTimeMillis();
    }
    // Milliseconds since the cycle started; the field this.duration is the 600 ms cycle length.
    long duration = System.currentTimeMillis() - startTime;
    float ry = 180;
    // The angle grows linearly and is capped at 180; for example, 300 ms elapsed gives 90 degrees.
    ry = Math.min(ry, duration * 180 / this.duration);
    camera.save();
    camera.rotateY(-ry);
    matrix.reset();
    camera.getMatrix(matrix);
    // Translating before and after the camera matrix makes the rotation pivot on the view centre
    // rather than on its top-left corner.
    matrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
    matrix.postTranslate(getWidth() / 2, getHeight() / 2);
    camera.restore();
    canvas.save();
    canvas.concat(matrix);
    drawable.draw(canvas);
    canvas.restore();

    // A finished half turn restarts the clock and waits 160 ms; otherwise a new frame is requested
    // every 60 ms.
    if ( ry >= 180 ) {
      startTime = System.currentTimeMillis();
      postInvalidateDelayed((long) 160);
    } else {
      postInvalidateDelayed((long)(60));
    }

  }


  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
  }
}
