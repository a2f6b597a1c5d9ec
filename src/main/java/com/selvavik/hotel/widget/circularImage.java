/*
 * Moves a drawable along a small oval path, 50 by 28 dp, and keeps redrawing itself. setupPath
 * builds the oval and counts its contours. Once the current state's interval has passed, each
 * onDraw picks a new random move state and step. It then advances the distance along the current
 * contour and draws the image there in a canvas rotated 40 degrees about the view centre.
 * onMeasure sizes the view to fit the path's diagonal plus the drawable, and sets the offsets that
 * centre the path.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.R;

import java.util.Random;

/**
 * 自定义动画图片
 */
public class circularImage extends View {

    /**
     * 图片资源
     */
    Drawable drawable;

    /**
     * 移动路线
     */
    Path path;

    /**
     * 测量器
     */
    PathMeasure pathMeasure;

    /**
     * 路线总数
     */
    int contourCount;
    /**
     * 当前路线
     */
    int contourIndex;

    /**
     * 移动距离
     */
    float distance;
    /**
     * 移动状态
     */
    MoveState moveState;
    /**
     * 每帧移动的步长
     */
    float step;
    /**
     * 当前运动状态的持续时间
     */
    long frameInterval = 300;

    /**
     * Start time of the current move state. It is 0 at first, so the first onDraw always picks a
     * state before moveState is read.
     */
    long lastMoveTime;
    int pathWidth;
    int pathHeight;

    /**
     * Set by onMeasure to centre the path, and zero until the first measure.
     */
    int offsetX;
    int offsetY;

    /**
     * 当前路线总长度
     */
    float pathLength;

    /**
     * 随机决定运动状态和步长
     */
    Random random = new Random();

    public circularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupPath();
    }

    public circularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupPath();
    }

    private void setupPath() {
        drawable = getResources().getDrawable(R.drawable.scene_eagle);
        // Gives the drawable its natural size at origin 0,0; onDraw moves it by translating the
        // canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        path = new Path();
        pathWidth = ViewUtility.dpToPx(getContext(), 50);
        pathHeight = ViewUtility.dpToPx(getContext(), 28);
        path.reset();
        RectF oval = new RectF(0, 0, pathWidth, pathHeight);
        // The oval is a single closed contour, so countContours yields 1.
        path.addOval(oval, Path.Direction.CCW);
        path.close();
        pathMeasure = new PathMeasure(path, true);
        // Counting leaves pathMeasure past the last contour, which is why it is reset on the next
        // line.
        countContours();
        pathMeasure.setPath(path, true);
        seekContour(1, MoveState.forward);
    }

    //计算Path的总数
    private void countContours() {
        // Starts at 1 for the contour the measurer already points at; each successful nextContour
        // adds one.
        int contourCount = 1;
        while (pathMeasure.nextContour()) {
            contourCount++;
        }
        this.contourCount = contourCount;
    }

    /**
     * 调到Path的指定子路线上，并更新其长度
     *
     * @param contourIndex
     */
    private void seekContour(int contourIndex, MoveState moveState) {
        // A positive index walks forward from the first contour, and running past the end wraps to
        // contour 1. For example, with one contour, index 2 finds no next contour and returns to
        // 1.
        if (contourIndex > 0) {
            pathMeasure.setPath(path, true);
            int index = 1;
            for (; index < contourIndex; index++) {
                if (!pathMeasure.nextContour()) {
                    // 超出最后一条路线时回到第一条
                    pathMeasure.setPath(path, true);
                    index = 1;
                    break;
                }
            }
            contourIndex = index;
        } else {
            // A zero or negative index wraps to the last contour.
            pathMeasure.setPath(path, true);
            for (int i = 1; i < contourCount; i++) {
                pathMeasure.nextContour();
            }
            contourIndex = contourCount;
        }

        this.contourIndex = contourIndex;
        pathLength = pathMeasure.getLength();
        // Forward starts at the contour's start and back starts at its end, so motion continues
        // across the wrap.
        if (moveState == MoveState.forward) {
            distance = 0;
        } else {
            distance = pathLength;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        // Each state lasts its own interval: rest 300 ms, forward 500 ms, back 200 ms.
        if (now - lastMoveTime > frameInterval) {
            // nextInt(10) gives 0 to 9, so rest is chosen 60% of the time, forward 30% and back
            // 10%. The step uses the same split for 0.2, 0.1 and 0.3 pixels per frame.
            int move = random.nextInt(10);
            if (move < 6) {
                moveState = MoveState.rest;
                frameInterval = 300;
            } else if (move < 9) {
                moveState = MoveState.forward;
                frameInterval = 500;
            } else {
                moveState = MoveState.back;
                frameInterval = 200;
            }
            int step = random.nextInt(10);
            if (step < 6) {
                this.step = 0.2f;
            } else if (step < 9) {
                this.step = 0.1f;
            } else {
                this.step = 0.3f;
            }
            lastMoveTime = System.currentTimeMillis();
        }
        switch (moveState) {
            case rest:
                break;
            case forward:
                distance += step;
                // Past the end of the oval, it moves to the next contour (wrapping to the first)
                // and restarts at distance 0.
                if (distance > pathLength) {
                    seekContour(contourIndex + 1, MoveState.forward);
                }
                break;
            case back:
                distance -= step;
                // Below zero, it moves to the previous contour (wrapping to the last) and restarts
                // at that contour's full length.
                if (distance < 0) {
                    seekContour(contourIndex - 1, MoveState.back);
                }
                break;
        }
        float[] aPos = new float[2];

        //获得当前位置的坐标
        pathMeasure.getPosTan(distance, aPos, null);

        // Centres the drawable on the path point, shifted by the offsets from onMeasure.
        double xPos = aPos[0] + offsetX - (drawable.getIntrinsicWidth() / 2);
        double yPos = aPos[1] + offsetY - (drawable.getIntrinsicHeight() / 2);

        canvas.save();
        // Rotating about the view centre tilts the whole oval by 40 degrees.
        canvas.rotate(40, getWidth() / 2, getHeight() / 2);
        canvas.translate((float) xPos, (float) yPos);
        drawable.draw(canvas);
        // Undoes the rotation and translation before the next frame is requested.
        canvas.restore();

        //由于通常View是不用重新绘制的，所以效果不好的时候，就手动重绘把
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The view is square: the drawable's larger side plus the oval's diagonal. For example, at
        // density 2 the oval is 100 by 56 px with a diagonal of about 114.6, so a 64 px drawable
        // gives 178. The measure specs are ignored.
        int desiredWidth = (int) (max + Math.sqrt(pathWidth * pathWidth + pathHeight * pathHeight));
        int desiredHeight = (int) (max + Math.sqrt(pathWidth * pathWidth + pathHeight * pathHeight));

        // Centres the oval in that square; with the numbers above, offsetX is (178-100)/2 = 39 and
        // offsetY is (178-56)/2 = 61.
        offsetX = (desiredWidth - this.pathWidth) / 2;
        offsetY = (desiredHeight - pathHeight) / 2;

        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
