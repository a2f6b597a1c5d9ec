/*
 * Unpacks each message into static AdwordsCenterFragment fields: the ad result from obj and the
 * show mode from arg1.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.AdwordsBean;

final class AdwordsCenterRefreshHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		AdwordsCenterFragment.currentAd = (AdwordsBean.ADResult) msg.obj;
		AdwordsCenterFragment.showMode = msg.arg1;
		Bundle bundle = msg.getData();
		// Bundle keys must match the sender's, since a missing key stores null.
		AdwordsCenterFragment.searchOption = (HotelSearchActivity.SearchOption) bundle.getSerializable("searchOption");
		AdwordsCenterFragment.location = (InnLocation) bundle.getSerializable("innLocation");
	}
}
