package com.selvavik.hotel.SixForFive;

import android.content.Context;
import android.content.Intent;

import com.selvavik.hotel.ActivitiesDialog.GetActivityListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;

/**
 * With a non-empty activity list, preloads the images; the last image starts FirstDialog.
 */
final class ActivityListCallback implements TaskResultListener<GetActivityListResult> {
	final Intent intent;
	final Context context;

	ActivityListCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onTaskComplete(GetActivityListResult result, AsyncDialogTask task, Exception exception) {
		if (result != null && result.getStat() == 1 && result.item != null && result.item.size() > 0) {
			intent.putExtra("activitylist", result);
			FirstDialog.preloadActivityImages(context, intent, result);
		}
	}
}
