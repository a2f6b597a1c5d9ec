package com.selvavik.hotel.view;

import android.app.Activity;
import android.view.View;

/**
 * The "全部品牌" footer: hands back no chain, meaning every brand, and closes the screen.
 */
final class AllChainsClickListener implements View.OnClickListener {
	final HotelChainList activity;

	AllChainsClickListener(HotelChainList activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.mFinish();
	}
}
