/*
 * LinearLayout that combines a checked flag, exposed as the platform checked drawable state, with
 * a 1500 ms click throttle. The two are independent. setChecked refreshes the drawable state only
 * on a real change. performClick runs the base click only when more than 1500 ms have passed since
 * the last accepted one.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class InnPerClickLinearLayout extends LinearLayout implements Checkable{

	long lastClickTime;
	
	public InnPerClickLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private boolean checked = false;
	  @Override
	  public boolean isChecked() {
	    return checked;
	  }
	  
	  @Override
	  public void setChecked(boolean checked) {
	    if (checked != this.checked) {
	      this.checked = checked;
	      refreshDrawableState();
	    }
	  }
	  
	  @Override
	  public void toggle() {
	    setChecked(!checked);
	  }

  private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
  @Override
  public int[] onCreateDrawableState(int extraSpace) {
   
    // The extra slot leaves room for state_checked to be merged in.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
    if (isChecked()) {
      mergeDrawableStates(drawableState, CHECKED_STATE_SET);
    }
    return drawableState;
  }

  @Override
  protected void drawableStateChanged() {
    super.drawableStateChanged();
    invalidate();
  }
	
	@Override
	public boolean performClick() {
		long nowTime = System.currentTimeMillis();
		// lastClickTime starts at 0, so the first click always passes; it moves only when a click
		// is accepted.
		if (nowTime - lastClickTime > 1500) {
			boolean result = super.performClick();
			lastClickTime = nowTime;
			return result;
		} else {
			return false;
		}
	}
}
