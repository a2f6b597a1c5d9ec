/*
 * A radio group where checking the already-checked id unchecks it and tracks -1, and checking
 * another id unchecks the previously tracked button. checkedId is held in this class apart from
 * RadioGroup's own selection, and buttons are found by id and changed only when they are
 * RadioButtons. check(-1) does nothing.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {
	int checkedId;
	CheckChangeListener checkListener;
	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void check(int id) {
		if (id == -1) {
			return;
		}

		// The second check of the same id toggles it off.
		if (id == checkedId) {
			updateChecked(-1);
			setButtonChecked(id, false);
		} else {
			if (checkedId != -1) {
				setButtonChecked(checkedId, false);
			}
			setButtonChecked(id, true);
			updateChecked(id);
		}
	}
	
	private void updateChecked(int id) {
		this.checkedId = id;
	}
	
	private void setButtonChecked(int id, boolean isChecked) {
		View view = findViewById(id);
		if (view != null && view instanceof RadioButton) {
			((RadioButton) view).setChecked(isChecked);
		}
	}

}
