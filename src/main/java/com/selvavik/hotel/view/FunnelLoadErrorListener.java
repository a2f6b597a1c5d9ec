package com.selvavik.hotel.view;

import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.net.error.ErrorHelper;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * The city's filter form could not be loaded: the error shows as a toast.
 */
final class FunnelLoadErrorListener implements ResultCallback<FunnelFilter> {
	final HotelListActivity activity;

	FunnelLoadErrorListener(HotelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(FunnelFilter filter, Exception exception) {
		ToastUtil.makeText(activity, ErrorHelper.getErrorMessage(activity, exception)).show();
	}
}
