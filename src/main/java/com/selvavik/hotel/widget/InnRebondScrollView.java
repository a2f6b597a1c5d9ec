/*
 * ScrollView that adds an elastic pull effect. While a finger moves, it shifts its first child by
 * half the vertical travel, capped at 300 px, and on release or cancel it animates the child back
 * to rest over 170 ms. Every touch still goes on to normal ScrollView handling. The child is
 * captured in onFinishInflate, so the effect applies only when the view is inflated with a child.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;

import com.nineoldandroids.animation.ObjectAnimator;

public class InnRebondScrollView extends ScrollView{
	private boolean pulling = false;
	private View child;
	private float downY;
	
	public InnRebondScrollView(Context context) {
		super(context);
		this.disableScrollbars();
	}
	
	public InnRebondScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.disableScrollbars();
	}

	public InnRebondScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.disableScrollbars();
	}

	private void disableScrollbars() {
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			child = getChildAt(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (child != null) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY(); 
				break;
			case MotionEvent.ACTION_MOVE:
				int y = (int)(event.getY() - downY);
				double ratio = 0.5;
				y = (int)(y * ratio);
				// Example: an 800 px downward drag halves to 400 and is capped to 300; the sign of
				// y is kept, so the same cap applies upward.
				if(Math.abs(y) > 300) y = 300 * (Math.abs(y)/y);
				// Scrolling the child by -y moves its content along with the finger.
				child.scrollTo(0, -y);
				pulling = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					ObjectAnimator anim = ObjectAnimator.ofInt(child, "scrollY", 0);
					anim.setDuration(170L);
			        anim.setInterpolator(new LinearInterpolator());
			        anim.start();
			        pulling = false;
				}
			break;
			default:
				break;
			}
			return super.dispatchTouchEvent(event);
		}
		return super.dispatchTouchEvent(event); 
	}
	

}
