package com.selvavik.hotel.view;

import android.content.Context;
import android.location.Location;

import com.selvavik.hotel.model.CheapHotelsInfo;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * Caches the loaded brand deals of the city and opens their page.
 */
final class CheapHotelsLauncher implements TaskResultListener<CheapHotelsInfo> {

	private final Context context;
	private final Location location;

	CheapHotelsLauncher(Context context, Location location) {
		this.context = context;
		this.location = location;
	}

	@Override
	public void onTaskComplete(CheapHotelsInfo result, AsyncDialogTask task, Exception exception) {
		if (result == null || result.getStat() != 1) {
			ToastUtil.showErrorToast(context, result, exception);
			return;
		}
		CheapHotelsActivity.cacheHotels(result);
		CheapHotelsActivity.launchWithHotels(context, result, location);
	}
}
