package com.selvavik.hotel.view;

import android.app.Activity;

import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.task.TaskExecutor;

/**
 * Loads the filter form of a city for the old map and list screens: the success listener gets
 * the form, the fail listener the error (or the server's refusal, as a null form). The form is
 * kept for the city in the DataCenter, where the chain list reads the city's brands.
 */
public final class FunnelLoadTask extends AsyncDialogTask<FunnelFilter> {
	final String city;
	ResultCallback<FunnelFilter> successListener;
	ResultCallback<FunnelFilter> failListener;

	public FunnelLoadTask(Activity activity, String city) {
		super(activity, "正在加载...");
		this.city = city;
	}

	public final void setSuccessListener(ResultCallback<FunnelFilter> listener) {
		successListener = listener;
	}

	public final void setFailListener(ResultCallback<FunnelFilter> listener) {
		failListener = listener;
	}

	public final void setErrorListener(ResultCallback<FunnelFilter> listener) {
		failListener = listener;
	}

	public final void execute() {
		TaskExecutor.execute(this);
	}

	@Override
	protected FunnelFilter requestData() {
		// the device's fix, which each request's common block carries too; blank without one
		InnLocation at = InnmallApp.getInstance().locationClient.getLastLocation();
		FunnelForm form = ProtocolApi.getFunnelForm(at == null ? "" : "" + at.getLatitude(), at == null ? "" : "" + at.getLongitude(), city);
		if (form == null || form.getStat() != 1)
			return null;
		HotelApp.getInstance().dataManager.putFunnelForm(city, form);
		FunnelFilter filter = new FunnelFilter();
		filter.setStat(form.getStat());
		filter.setMsg(form.getMsg());
		filter.setContitions(form.getContitions());
		return filter;
	}

	@Override
	protected void postResult(FunnelFilter filter) {
		if (filter != null) {
			if (successListener != null)
				successListener.onResult(filter, null);
		} else if (failListener != null) {
			failListener.onResult(null, exception);
		}
	}
}
