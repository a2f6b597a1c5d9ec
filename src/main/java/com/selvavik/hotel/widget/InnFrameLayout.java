/*
 * FrameLayout that offers each touch event to an optional gesture detector first, falling back to
 * normal handling only when the detector does not consume it. After the children are drawn, an
 * optional decorator draws on the same canvas above them.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selvavik.hotel.widget.decoration.Decorator;

public class InnFrameLayout extends FrameLayout {

	GestureDetector gestureDetector;
	Decorator decorator;

	public InnFrameLayout(Context context) {
		super(context);
	}
	
	public InnFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}
	
	@Override
	public boolean performClick() {
		return super.performClick();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (decorator != null) decorator.decorate(this, canvas);
	}
}
