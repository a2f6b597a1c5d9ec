package com.selvavik.hotel.view;

import android.content.DialogInterface;

import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * An option of the address menu: 0 copies the address, 1 finds the way to the hotel.
 */
final class RouteOptionListener implements DialogInterface.OnClickListener {

	private final HotelDetail activity;
	private final int option;

	RouteOptionListener(HotelDetail activity, int option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (option == 0) {
			CommonUtils.copyToClipboard(activity.hotel.getAddress());
			ToastUtil.makeText(activity, "地址已复制").show();
		} else {
			ViewUtility.navigateToHotel(activity, activity.hotel);
		}
	}
}
