package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * FrameLayout over whose content a bright band sweeps from left to right, again and again, while
 * the animation runs.
 */
public class ShimmerFrameLayout extends FrameLayout {
    final MaskTranslation maskTranslation = new MaskTranslation();
    final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean autoStart;
    boolean animationStarted;
    float baseAlpha = 1f;
    int duration = 1000;
    int gradientX;
    int gradientY;
    ValueAnimator animator;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        getViewTreeObserver().addOnGlobalLayoutListener(new ShimmerLayoutListener(this));
    }

    public final void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        resetAll();
    }

    public final void setBaseAlpha(float alpha) {
        baseAlpha = alpha;
        resetAll();
    }

    public final void setDuration(int duration) {
        this.duration = duration;
        resetAll();
    }

    public final void startShimmerAnimation() {
        if (animationStarted || getWidth() == 0) {
            return;
        }
        maskTranslation.fromX = -getWidth();
        maskTranslation.toX = getWidth();
        maskTranslation.fromY = 0;
        maskTranslation.toY = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ShimmerAnimatorUpdateListener(this));
        animator.start();
        animationStarted = true;
    }

    public final void resetAll() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        animationStarted = false;
        invalidate();
    }

    static void setGradientX(ShimmerFrameLayout layout, int x) {
        layout.gradientX = x;
        layout.invalidate();
    }

    static void setGradientY(ShimmerFrameLayout layout, int y) {
        layout.gradientY = y;
        layout.invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!animationStarted || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int layer = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), (int) (255 * baseAlpha), Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        float band = getWidth() / 3f;
        maskPaint.setShader(new LinearGradient(gradientX, gradientY, gradientX + band, gradientY,
                new int[] { 0x00FFFFFF, 0xCCFFFFFF, 0x00FFFFFF }, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDetachedFromWindow() {
        resetAll();
        super.onDetachedFromWindow();
    }

    /** Start and end of the band's sweep, in pixels. */
    static final class MaskTranslation {
        float fromX;
        float fromY;
        float toX;
        float toY;
    }
}
