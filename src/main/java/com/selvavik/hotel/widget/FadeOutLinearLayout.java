/*
 * A LinearLayout that draws a frame animation over its own content: it clips to the area from
 * offsetX to the right edge, fills it white and draws one of ten bitmaps there. In mode 1,
 * nextFrame moves forward a frame and increases offsetX up to maxOffset; in mode 2, it moves back
 * a frame and decreases offsetX down to 0. While frames remain, onDraw posts a FadeStepTask every
 * 50 ms, and it stops when the frame index leaves the image range.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvavik.hotel.view.R;

/**
 * 淡出动画：改变clip的矩形区域，并逐帧绘制图片
 */
public class FadeOutLinearLayout extends LinearLayout {
    /**
     * 淡出帧动画所用的图片
     */
    private static final int[] imageResIds = { R.drawable.orderforother01, R.drawable.orderforother02, R.drawable.orderforother03, R.drawable.orderforother04, R.drawable.orderforother05, R.drawable.orderforother06,
            R.drawable.orderforother07, R.drawable.orderforother08, R.drawable.orderforother09, R.drawable.orderforother10 };

    public FadeOutLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout normally skips onDraw when it has no background, so this call is needed for
        // the animation to be drawn.
        setWillNotDraw(false);
    }

    public FadeOutLinearLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /**
     * 绘制偏移量
     */
    int offsetX = 0;
    /**
     * 横向最大的偏移量，为-1时不绘制
     */
    int maxOffset = -1;
    /**
     * 每帧偏移的步长
     */
    int step = 0;
    long startTime = 0;
    /**
     * 当前绘制的图片索引
     */
    int frameIndex = imageResIds.length;
    /**
     * 标识绘制模式，1：显示，2：消失
     */
    int mode;

    private FadeListener listener;

    /**
     * 前进一帧并重绘
     */
    void nextFrame() {
        if (mode == 1) {
            // For example, step 30 with maxOffset 100 gives offsets 30, 60, 90 and then 100 in
            // mode 1.
            offsetX += step;
            if (offsetX > maxOffset) {
                offsetX = maxOffset;
            }
            frameIndex++;
        } else {
            offsetX -= step;
            if (offsetX < 0) {
                offsetX = 0;
            }
            frameIndex--;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A maxOffset of −1 means nothing extra is drawn and no further frames are scheduled.
        if (this.maxOffset == -1) {
            return;
        }

        // 裁剪画布
        canvas.clipRect(new Rect(offsetX, 0, getWidth(), getHeight()));
        canvas.drawColor(Color.WHITE);
        // 绘制对应图片
        if (frameIndex >= 0 && frameIndex < imageResIds.length) {
            Bitmap b = BitmapFactory.decodeResource(getContext().getResources(), imageResIds[frameIndex]);
            int imageWidth = b.getScaledWidth(canvas);
            // The whole bitmap is drawn from offsetX at its canvas-scaled width and stretched to
            // the view's height.
            canvas.drawBitmap(b, new Rect(0, 0, b.getWidth(), b.getHeight()), new Rect(offsetX, 0, imageWidth + offsetX, getHeight()), null);
        }

        boolean keepRendering = true;
        // Mode 1 stops once the index passes the last image, mode 2 stops once it goes below 0,
        // and any other mode stops at once.
        if (mode == 1) {
            // 显示
            if (frameIndex >= imageResIds.length) {
                keepRendering = false;
            }
        } else if (mode == 2) {
            // 淡出
            if (frameIndex < 0) {
                keepRendering = false;
            }
        } else {
            keepRendering = false;
        }
        if (keepRendering) {
            postDelayed(new FadeStepTask(this), 50);
        } else {
            if (this.listener != null) {
                // When rendering stops, the stored listener is cleared.
                FadeListener l = this.listener;
                this.listener = null;
            }
        }
    }
}
