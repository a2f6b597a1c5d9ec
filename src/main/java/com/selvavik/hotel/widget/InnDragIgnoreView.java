/*
 * Lets touches that land inside registered child views reach them without this layout
 * intercepting, and classifies its own gestures by the centroid of all active pointers. A down
 * sets dragging and records the start point. The first move that strays beyond the touch slop
 * clears dragging and calls isValid on the listener. A release with dragging still set calls
 * isValid instead, so at most one call happens per gesture.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class InnDragIgnoreView extends RelativeLayout {
	private Context context;
	private ArrayList<View> ignoredViews;
	private ValidityChecker dragListener;

	private boolean dragging;
	private float downX, downY;
	/**
	 * Squared so movement is compared without a square root.
	 */
	private int touchSlopSquare;
	private int minFlingVelocity;
	private VelocityTracker velocityTracker;

	public InnDragIgnoreView(Context context) {
		super(context);
		ignoredViews = new ArrayList<View>(4);
		this.context = context;
		initConfiguration();
	}

	public InnDragIgnoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ignoredViews = new ArrayList<View>(4);
		this.context = context;
		initConfiguration();
	}

	/**
	 * Without a context only the unscaled defaults are available; with one, both values are scaled
	 * to the display density.
	 */
	private void initConfiguration() {
		int touchSlop;
		if (context == null) {
			touchSlop = ViewConfiguration.getTouchSlop();
			minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
		} else {
			ViewConfiguration vc = ViewConfiguration.get(context);
			touchSlop = vc.getScaledTouchSlop();
			minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		}
		touchSlopSquare = touchSlop * touchSlop;
	}

	/**
	 * Skips duplicates, so each view is tested once.
	 */
	public final void addIgnoreView(View ignoredView){
		if(!ignoredViews.contains(ignoredView)){
			ignoredViews.add(ignoredView);
		}
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		boolean intercept = true;
		boolean ignore = false;
		if(ignoredViews != null && ignoredViews.size() != 0){
			for(View view : ignoredViews){
				Rect r = new Rect();
				// Hit rects are in this layout's coordinates, the same as the event's local x and
				// y.
				view.getHitRect(r);
				if (r.contains((int)e.getX(), (int)e.getY())) {
					ignore=true;
					break;
				}
			}
		}
		// Outside ignored views the base class still decides.
		intercept = super.onInterceptTouchEvent(e) && !ignore;
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		float x = 0, y = 0;
		int action = event.getAction();
		boolean pointerUp =
				(action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;  

		// A lifting pointer is left out of the centroid: with fingers at x 100 and 300 and the
		// second lifting, count falls to 1 and xc is 100.
		int skipIndex = -1;  
		if (pointerUp) {  
			skipIndex = event.getActionIndex();  
		} 
		int count = event.getPointerCount(); 
		for (int i = 0; i < count; i++) {
			if (skipIndex == i) continue;
			x += event.getX(i);
			y += event.getY(i);
		}

		if (pointerUp) {
			count--;
		}
		float xc = x / count;
		float yc = y / count;

		switch(action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = xc;
			downY = yc;
			dragging = true;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int movX = (int)(xc - downX);
			int movY = (int)(yc - downY);
			if (dragging) {
				// With a slop of 8 px the limit is 64: a move of (5, 5) gives 50 and keeps
				// dragging set, while (6, 6) gives 72 and clears it.
				int dis = movX * movX + movY * movY;
				if (dis > touchSlopSquare) {
					dragging = false;
					if (dragListener != null) {
						dragListener.isValid();
					}
					downX = xc;
					downY = yc;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && dragListener != null) {
				dragListener.isValid();
			}
			break;
		}
		// Always claims the event so the rest of the gesture keeps arriving here.
		return true;
	}

	public final void setDragListener(ValidityChecker listener) {
		this.dragListener = listener;
	}
}
