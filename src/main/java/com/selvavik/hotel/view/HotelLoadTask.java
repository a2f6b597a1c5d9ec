package com.selvavik.hotel.view;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;

/**
 * Fetches a chain's config (under its key, "001") from the backend when the phone has none yet.
 */
public final class HotelLoadTask extends AsyncDialogTask<JSONObject> {
	final String key;

	public HotelLoadTask(Context context, String key) {
		super(context);
		this.key = key;
	}

	@Override
	protected JSONObject requestData() {
		return HttpTaskConfigManager.getInstance(context).getConfigOrFetch(null, key);
	}

	public void setListener(TaskResultListener<JSONObject> listener) {
		addResultListener(listener);
	}

	public void setShowLoading(boolean show) {
		setShowDialog(show);
	}

	public void prepare() {
		setCheckActivity(true);
	}

	public void executeTask() {
		TaskExecutor.execute(this);
	}
}
