package com.selvavik.hotel.webhacker.view;

import android.text.TextUtils;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.webhacker.HttpTaskCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * On status 1, finishes the activity when the result flags bind-card or get77 success. Other
 * statuses do nothing.
 */
final class PasswordResponseHandler implements HttpTaskCallback {
	final PasswordRequestClickListener	owner;
	
	PasswordResponseHandler(final PasswordRequestClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onResult(final Map<String, Object> result,
			final AsyncDialogTask task, final int status, final String message) {
		if (status == 1) {
			final String bindcard = CommonUtils.getMapString(result,
					"client_bindcardsuccess");
			
			// Any non-empty "client_bindcardsuccess" value counts, while "client_get77success"
			// must equal "1".
			if (!TextUtils.isEmpty(bindcard)) {
				owner.activity.webSession.values = (HashMap<String, Object>) result;
				owner.activity.webSession.cancelled = false;
				
				if (owner.activity.orderBuck != null) {
					owner.activity.finish();
				} else {
					// Without orderBuck, the session is flagged withoutCallback before finishing.
					owner.activity.webSession.withoutCallback = true;
					owner.activity.finish();
				}
			}
			
			// Not an else branch, so when both flags are set, both blocks run.
			final String get77 = CommonUtils.getMapString(result, "client_get77success");
			if (TextUtils.equals(get77, "1")) {
				owner.activity.webSession.values = (HashMap<String, Object>) result;
				owner.activity.webSession.cancelled = false;
				
				if (owner.activity.orderBuck != null) {
					owner.activity.finish();
				} else {
					owner.activity.webSession.withoutCallback = true;
					owner.activity.finish();
				}
			}
			
		}
	}
}
