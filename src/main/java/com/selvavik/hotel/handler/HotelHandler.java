package com.selvavik.hotel.handler;

import android.app.Activity;

import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.view.HuoliActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.LoadingDialog;

/**
 * Keeps at most one running search; starting a new one cancels the previous.
 */
public final class HotelHandler {

	public final void search(Activity activity, HotelHandler$SearchOption option) {

		// No callback and no location dialog.
		searchWithDialog(activity, option, null, false);
	}

	public final void searchWithDialog(Activity activity, HotelHandler$SearchOption option,
			HotelSearchCallback callback, boolean isLocateFirst) {
		LoadingDialog dialog = null;
		// A dialog is shown only when the search waits for a location first.
		if (isLocateFirst) {
			if (activity instanceof HuoliActivity) {
				dialog = ((HuoliActivity) activity).createCustomDialog(100,
						activity.getString(R.string.wait_location), null);
			} else {
				dialog = new LoadingDialog(activity, R.string.wait_location, null);
			}
		}
		searchWithProgress(activity, option, callback, dialog);
	}

	public final void searchWithProgress(Activity activity, HotelHandler$SearchOption option,
			HotelSearchCallback invoker, LoadingDialog dialog) {

		// Cancel any unfinished search and close its dialog before currentTask is replaced.
		if (currentTask != null && currentTask.getStatus() != TaskStatus.FINISHED)
			currentTask.cancel();

		if (currentTask != null && currentTask.getDialog() != null && currentTask.getDialog().isShowing()) {
			try {
				currentTask.getDialog().dismiss();
				if (activity instanceof HotelActivity)
					((HotelActivity) activity).unregisterDialog(currentTask.getDialog());
			} catch (Exception ex) {

			}
		}

		currentTask = new SearchTask(activity, option, invoker);

		if (dialog != null) {
			// Registered with the activity before showing; task and dialog hold references to each
			// other.
			if (activity instanceof HotelActivity)
				((HotelActivity) activity).registerDialog(dialog);

			currentTask.setDialog(dialog);
			dialog.setTask(currentTask);
			dialog.show();
		}

		currentTask.execute(new Void[0]);
	}

	public final void cancelSearch() {
		if (currentTask != null)
			try {
				currentTask.cancel();
			} catch (Exception ex) {
			}
	}

	SearchTask currentTask;

	public static int requestCount = 0;

	static double maxDistance = 24000;

}
