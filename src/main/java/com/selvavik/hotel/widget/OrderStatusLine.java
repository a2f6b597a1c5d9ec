/*
 * Animates a horizontal line growing from the left while a progress drawable rides its leading
 * end, then keeps the full line drawn. The animation is driven by onDraw itself: the first frame
 * records startTime, and each frame computes the elapsed fraction of duration, draws line and
 * drawable, and calls invalidate. Once the fraction reaches 1, animationFinished makes onDraw draw
 * only the finished line.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.selvavik.hotel.view.R;

/**
 * 订单详情的动画View
 */
public class OrderStatusLine extends View {

	/**
	 * Factor 3 raises the fraction to the sixth power, so the line starts slowly and speeds up; at
	 * half time it has covered about 1.6 percent of the travel.
	 */
	AccelerateInterpolator interpolator = new AccelerateInterpolator(3f);
	float duration = 1300;   // 1.3s
	/**
	 * Fraction of the view width the line may cover.
	 */
	float maxWidthRatio = 1.0f;
	float startProgress = 0.0f;
	int lineColor;
	int lineHeight = 1;
	
	Drawable progressDrawable;
	int drawableWidth;
	int drawableHeight;
	
	
	boolean fillStarted = false;
	boolean animationFinished = false;
	long startTime = 0;
	
	public OrderStatusLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}
	
	public OrderStatusLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}
	
	private void initResources() {
		lineHeight = 1;
		lineColor = getResources().getColor(R.color.order_status_line_white);
		progressDrawable = getResources().getDrawable(R.drawable.order_status_progress);
		drawableWidth = progressDrawable.getIntrinsicWidth();
		drawableHeight = progressDrawable.getIntrinsicHeight();
		progressDrawable.setBounds(0, 0, drawableWidth, drawableHeight);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed to the drawable's intrinsic height; width follows the parent's spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), drawableHeight);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The layout editor gets an empty view with no animation loop.
		if (isInEditMode()) {
			return;
		}

		super.onDraw(canvas);
		
		if (animationFinished) {
			drawFill(canvas, getWidth());
		} else {
			// 0 means the clock has not started, so timing begins on the first draw rather than at
			// construction.
			if (startTime == 0) {
				startTime = System.currentTimeMillis();
			}
			
			float f = (System.currentTimeMillis() - startTime) / duration;    // 动画进度
			
			// Travel is the maximum width plus the drawable width, so the drawable ends fully past
			// the line's end.
			float fillWidth = getWidth() * maxWidthRatio + drawableWidth;     // 总位移
			// On the last frame fillWidth keeps the full travel, so the line is drawn full width
			// and the drawable is narrowed to zero width.
			if (f >= 1f) {
				animationFinished = true;                                     // 进度到1时结束动画
			} else {
				float scrollPc = interpolator.getInterpolation(f);            // 【0  ~  1】
				fillWidth = 0f + fillWidth * scrollPc;                        // 当前stroke的位置
				if (fillWidth > getWidth() * maxWidthRatio) {
					fillStarted = true;
				}
			}
			
			drawFill(canvas, (int) fillWidth);
			// 每次画笔所有的绘制都是从（0,0）坐标开始的，这时 setBounds 对应的 left 和 top 就是相对于这个原点的偏移位了，
			// 做好位置平移调整，才有下面的代码
			canvas.save();
			// Puts the drawable's right edge at fillWidth; with width 300, drawable 40 and eased
			// progress 0.5, fillWidth is 170 and the drawable spans 130 to 170.
			canvas.translate(fillWidth - drawableWidth, 0);               // 把stroke平移到当前位置
			float maxFillWidth = maxWidthRatio * getWidth();
			if (fillWidth > maxFillWidth) {                               // 超出最大宽度的部分裁掉
				float widthDiff = fillWidth - maxFillWidth;
				// The overflow is cut by narrowing the bounds: at fillWidth 323 the overflow is
				// 23, the bounds shrink to 17 px and the drawable spans 283 to 300.
				progressDrawable.setBounds(0, 0, (int)(drawableWidth - widthDiff), progressDrawable.getIntrinsicHeight()); 
			}
			progressDrawable.draw(canvas);
			canvas.restore();

			// Requests the next frame, which keeps the animation running with no separate timer.
			invalidate();
		}
	}
	
	/*
	 * 绘制垂直居中的横线，宽度不超过最大宽度
	 */
	private void drawFill(Canvas canvas, int fillWidthProvided) {
		int fillWidth = fillWidthProvided;
		float maxWidth = maxWidthRatio * getWidth();
		// Caps the line at the maximum width, since fillWidth can run a drawable width beyond it.
		if (fillWidth > maxWidth) {
			fillWidth = (int) maxWidth;
		}
		// Centers the line vertically: height 21 with lineHeight 1 gives a rectangle from y 10 to
		// 11.
		float y = (getHeight() - lineHeight)/2f;
		RectF rectF = new RectF(0, y, fillWidth, y + lineHeight);
		Paint paint = new Paint();
		paint.setColor(lineColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		canvas.drawRect(rectF, paint);
	}
	
}
