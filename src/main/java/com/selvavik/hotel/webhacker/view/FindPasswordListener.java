package com.selvavik.hotel.webhacker.view;

import android.content.DialogInterface;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.widget.ButtonClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a "find_passwd_withui" request. It is built like AccountRequestClickListener's and reuses
 * that listener's params.
 */
final class FindPasswordListener extends ButtonClickListener {
	final AccountResponseHandler	owner;
	
	FindPasswordListener(final AccountResponseHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final HttpTask httpTaskl = HttpTask.createWithKey(
				owner.owner.activity.asContext(),
				"find_passwd_withui", owner.owner.activity.actionType);
		
		final Map<String, Object> params1 = new HashMap<String, Object>(5);
		if (owner.owner.params != null) {
			for (final Map.Entry<String, Object> entry : owner.owner.params
					.entrySet()) {
				if (entry == null || entry.getValue() == null) {
					continue;
				}
				
				final String reference = entry.getValue().toString();
				final String value = owner.owner.activity.resolveValue(reference);
				params1.put(entry.getKey(), value);
			}
		}
		
		if (owner.owner.activity.query != null) {
			params1.putAll(owner.owner.activity.query);
		}
		
		try {
			final Map<String, Object> values1 = owner.owner.activity
					.collectInputValues();
			// A null result aborts with no request sent. An exception skips the input values but
			// still sends the request.
			if (values1 == null) {
				return;
			}
			params1.putAll(values1);
		} catch (Exception e1) {
		}
		
		httpTaskl.addParams(params1);
		// No callback is set, so nothing here acts on the result.
		TaskExecutor.getInstance().execute(httpTaskl);
	}
}
