package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.webhacker.HttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Like AccountRequestClickListener, but uses raw input values. A null or failed collection still
 * sends the request.
 */
final class PasswordRequestClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	final String			action;
	final JSONObject		params;
	
	PasswordRequestClickListener(final BaseFormActivity activity,
			final String action, final JSONObject params) {
		this.activity = activity;
		this.action = action;
		this.params = params;
	}
	
	@Override
	public final void onClick(View v) {
		final HttpTask httpTask = HttpTask.createWithKey(activity.asContext(),
				action, activity.actionType);
		
		// Key precedence: resolved params first, then query, then raw input values last.
		final Map<String, Object> param = new HashMap<String, Object>(5);
		if (params != null) {
			for (final Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry == null || entry.getValue() == null) {
					continue;
				}
				
				final String reference = entry.getValue().toString();
				final String value = activity.resolveValue(reference);
				param.put(entry.getKey(), value);
			}
		}
		
		if (activity.query != null) {
			param.putAll(activity.query);
		}
		
		try {
			final Map<String, Object> values = activity
					.collectRawInputValues();
			if (values != null) {
				param.putAll(values);
			}
		} catch (Exception e) {
		}
		
		httpTask.addParams(param);
		// PasswordResponseHandler acts only on status 1.
		httpTask.setCallback(new PasswordResponseHandler(PasswordRequestClickListener.this));
		TaskExecutor.getInstance().execute(httpTask);
	}
	
}
