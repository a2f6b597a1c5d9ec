/*
 * Promotion popup that closes on a touch outside it. When its get button is clicked, it posts a
 * PromotionClickEvent on the EventBus and then dismisses itself.
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public final class PromotionDialog extends Dialog implements View.OnClickListener {
	View getBtn;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.promotion_window_view);
		setCanceledOnTouchOutside(true);
		this.getBtn = findViewById(R.id.get_btn);
		this.getBtn.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		// Only the get button registers this listener, so any other id falls through with no
		// action.
		switch (view.getId()) {
			case R.id.get_btn:
				de.greenrobot.event.EventBus.getDefault().post(new PromotionClickEvent());
				dismiss();
				return;
			default:
				return;
		}
	}

	protected PromotionDialog(Context context) {
		super(context);
	}
}
