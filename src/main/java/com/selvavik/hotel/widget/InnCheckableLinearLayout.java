/*
 * Keeps a checked flag on a LinearLayout and exposes it as the platform's checked drawable state,
 * so state-list drawables on this layout change whenever a caller checks or unchecks it through
 * the Checkable methods.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class InnCheckableLinearLayout extends LinearLayout implements Checkable{
	
	public InnCheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private boolean checked = false;
	  @Override
	  public boolean isChecked() {
		  return checked;
	  }
	  
	  @Override
	  public void setChecked(boolean checked) {
		  // Only a real change refreshes the drawable state, so repeating the same value does
		  // nothing.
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
	 
	  // One extra slot is requested so mergeDrawableStates has room to append state_checked.
	  final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	  if (isChecked()) {
		  mergeDrawableStates(drawableState, CHECKED_STATE_SET);
	  }
	  return drawableState;
  }

  @Override
  protected void drawableStateChanged() {
	  super.drawableStateChanged();
	  // Redraws so the drawables for the new state show at once.
	  invalidate();
  }
}
