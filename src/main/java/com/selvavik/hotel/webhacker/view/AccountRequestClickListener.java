package com.selvavik.hotel.webhacker.view;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.webhacker.HttpTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the account form. AccountResponseHandler closes the activity on success.
 */
final class AccountRequestClickListener implements View.OnClickListener {
	final BaseFormActivity	activity;
	final String			action;
	final JSONObject		params;
	
	AccountRequestClickListener(final BaseFormActivity activity,
			final String action, final JSONObject params) {
		this.activity = activity;
		this.action = action;
		this.params = params;
	}
	
	@Override
	public final void onClick(View v) {
		final HttpTask httpTask = HttpTask.createWithKey(activity.asContext(),
				action, activity.actionType);
		
		// Later putAll calls override earlier keys: resolved params first, then query, then
		// collected input values.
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
			final Map<String, Object> values = activity.collectInputValues();
			// A null result ends the click with no request sent. An exception is ignored, and the
			// request still goes out without input values.
			if (values == null) {
				return;
			}
			param.putAll(values);
		} catch (Exception e) {
		}
		
		httpTask.addParams(param);
		httpTask.markFinished();
		httpTask.setCallback(new AccountResponseHandler(AccountRequestClickListener.this));
		TaskExecutor.getInstance().execute(httpTask);
	}
}
