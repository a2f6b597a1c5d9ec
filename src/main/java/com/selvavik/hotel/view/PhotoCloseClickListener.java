/*
 * Click listener that closes its HotelPhotoActivity through closeActivity whenever the bound view
 * is tapped.
 */
package com.selvavik.hotel.view;

import android.view.View;

final class PhotoCloseClickListener implements View.OnClickListener {
	
	final HotelPhotoActivity activity;
	
	PhotoCloseClickListener(HotelPhotoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.closeActivity();
	}
}
