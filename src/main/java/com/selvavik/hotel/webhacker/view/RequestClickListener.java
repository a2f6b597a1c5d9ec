package com.selvavik.hotel.webhacker.view;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.webhacker.HttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the request named by the spec's "action", with resolved params plus raw input values. A
 * failed status is shown through ErrorResponseHandler.
 */
final class RequestClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	final JSONObject		requestSpec;
	final EditText			input;
	
	RequestClickListener(final BaseFormActivity activity,
			final JSONObject requestSpec, final EditText input) {
		this.activity = activity;
		this.requestSpec = requestSpec;
		this.input = input;
	}
	
	@Override
	public final void onClick(View v) {
		// Any exception while building the request is swallowed, and no request is sent.
		try {
			final String actionKey = requestSpec.getString("action");
			
			final HttpTask httpTask = HttpTask.createWithKey(
					activity.asContext(), actionKey,
					activity.actionType);
			
			// Spec params go in first. Raw input values are added later and overwrite any key they
			// share.
			final Map<String, Object> params = new HashMap<String, Object>(5);
			if (requestSpec.containsKey("params")) {
				final JSONObject paramSet = requestSpec
						.getJSONObject("params");
				if (paramSet != null) {
					for (final Map.Entry<String, Object> entry : paramSet
							.entrySet()) {
						// Null values are skipped. The others are turned into strings and resolved
						// through the activity.
						if (entry == null || entry.getValue() == null) {
							continue;
						}
						
						final String reference = entry.getValue().toString();
						final String value = activity.resolveValue(reference);
						params.put(entry.getKey(), value);
					}
				}
			}
			
			final Map<String, Object> inputValues = activity
					.collectRawInputValues();
			if (inputValues != null && inputValues.size() > 0) {
				params.putAll(inputValues);
			}
			
			httpTask.addParams(params);
			httpTask.setCallback(new ErrorResponseHandler(RequestClickListener.this));
			TaskExecutor.getInstance().execute(httpTask);
			
		} catch (Exception e) {
		}
	}
}
