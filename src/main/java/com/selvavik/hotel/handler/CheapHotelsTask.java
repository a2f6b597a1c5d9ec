package com.selvavik.hotel.handler;

import android.content.Context;

import com.selvavik.hotel.model.CheapHotelsInfo;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * Loads the brand deals of a city at its coordinates.
 */
public final class CheapHotelsTask extends AsyncDialogTask<CheapHotelsInfo> {
	final String cityName;
	final String lat;
	final String lng;

	public CheapHotelsTask(Context context, String cityName, String lat, String lng) {
		super(context, "正在加载...");
		this.cityName = cityName;
		this.lat = lat;
		this.lng = lng;
	}

	@Override
	protected CheapHotelsInfo requestData() {
		return ProtocolApi.getCheapHotels(cityName, lat, lng);
	}

	public void setListener(TaskResultListener<CheapHotelsInfo> listener) {
		addResultListener(listener);
	}

	public void execute() {
		TaskExecutor.execute(this);
	}
}
