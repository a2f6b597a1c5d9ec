/*
 * Click listener that closes the wrapper activity through closeActivity when the bound view is
 * tapped.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

final class WrapActivityClickListener implements OnClickListener {
	final HotelDetailWrapActivity activity;

	@Override
	public void onClick(View v) {
		this.activity.closeActivity();
	}
	
	WrapActivityClickListener(HotelDetailWrapActivity activity){
		this.activity = activity;
	}

}
