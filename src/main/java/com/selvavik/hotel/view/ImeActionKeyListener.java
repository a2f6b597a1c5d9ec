package com.selvavik.hotel.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * The Enter (完成) key of the order form's last field takes the next step.
 */
final class ImeActionKeyListener implements View.OnKeyListener {
	final OrderFormInputActivity activity;
	final EditText field;

	ImeActionKeyListener(OrderFormInputActivity activity, EditText field) {
		this.activity = activity;
		this.field = field;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			OrderFormInputActivity.onNextStep(activity);
			return true;
		}
		return false;
	}
}
