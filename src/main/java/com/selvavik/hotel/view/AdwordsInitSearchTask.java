/*
 * Task that asks the server for initial search data for the activity's city name, parses the JSON
 * reply into an AdwordsBean and returns it as the task result.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvavik.hotel.model.AdwordsBean;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;

final class AdwordsInitSearchTask extends AsyncDialogTask {
	final AdwordsActivity activity;

	public AdwordsInitSearchTask(AdwordsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected Object requestData() {
		String response = ProtocolApi.initSearch(activity.cityName);
		AdwordsBean bean = JSON.parseObject(response, AdwordsBean.class);
		return bean;
	}
}
