package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A chain row: hands the chain back as "chain" and closes the screen.
 */
final class ChainItemClickListener implements AdapterView.OnItemClickListener {
	final HotelChainList activity;

	ChainItemClickListener(HotelChainList activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("chain", activity.chains.get(position));
		activity.setResult(Activity.RESULT_OK, data);
		activity.mFinish();
	}
}
