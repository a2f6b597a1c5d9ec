/*
 * Runs hotel searches as SearchTask instances and keeps at most one as currentTask. Each new
 * search cancels the previous task if it has not finished, closes its dialog if that is showing,
 * and then starts a fresh task. An optional LoadingDialog is linked to the task in both directions
 * before execution, so either side can reach the other. SearchOption carries the search parameters
 * and can be written to and read from a Parcel.
 */
package com.selvavik.hotel.handler;

import android.app.Activity;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.selvavik.hotel.model.FunnelOption;
import com.selvavik.hotel.utility.ParcelUtil;
import com.selvavik.hotel.view.HotelActivity;
import com.selvavik.hotel.view.HuoliActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class HotelHandler {

	public final void search(Activity activity, SearchOption option) {

		// Runs with no callback and no dialog, because isLocateFirst is false.
		searchWithDialog(activity, option, null, false);
	}

	public final void searchWithDialog(Activity activity, SearchOption option,
			HotelSearchCallback callback, boolean isLocateFirst) {
		LoadingDialog dialog = null;
		// A waiting dialog is built only when the search locates first; otherwise dialog stays
		// null and the search runs without one.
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

	public final void searchWithProgress(Activity activity, SearchOption option,
			HotelSearchCallback invoker, LoadingDialog dialog) {

		// Only an unfinished task is cancelled; a finished one is simply replaced below.
		if (currentTask != null && currentTask.getStatus() != TaskStatus.FINISHED)
			currentTask.cancel();

		// Closes the previous task's dialog if it is showing; any exception is swallowed so a
		// failed dismiss cannot stop the new search.
		if (currentTask != null && currentTask.getDialog() != null && currentTask.getDialog().isShowing()) {
			try {
				currentTask.getDialog().dismiss();
				if (activity instanceof HotelActivity)
					((HotelActivity) activity).removeDialog(currentTask.getDialog());
			} catch (Exception ex) {

			}
		}

		// After this reassignment the previous task is no longer reachable, so cancelSearch can
		// affect only this new one.
		currentTask = new SearchTask(activity, option, invoker);

		if (dialog != null) {
			if (activity instanceof HotelActivity)
				((HotelActivity) activity).addDialog(dialog);

			// The two-way link is made before show and execute, so the dialog already knows its
			// task when it appears.
			currentTask.setDialog(dialog);
			dialog.setTask(currentTask);
			dialog.show();
		}

		currentTask.execute(new Void[0]);
	}

	public final void cancelSearch() {
		// Exceptions are ignored and currentTask is kept, so the next search still checks its
		// status.
		if (currentTask != null)
			try {
				currentTask.cancel();
			} catch (Exception ex) {
			}
	}

	SearchTask currentTask;

	public static int requestCount = 0;

	static double maxDistance = 24000;

	public static class SearchOption implements Parcelable {

		public SearchOption() {

		}

		/**
		 * Only references are copied, so location and the filters map are shared with the source
		 * option.
		 */
		public final void copyFrom(SearchOption option) {

			this.location = option.location;
			this.checkInDate = option.checkInDate;
			this.city = option.city;
			this.sortOrder = option.sortOrder;
			this.filters = option.filters;
			this.checkOutDate = option.checkOutDate;
			this.keyword = option.keyword;
			this.onlyAvailable = option.onlyAvailable;
			this.extra = option.extra;
		}

		public Location location;

		public int sortOrder;

		public String city;

		public String keyword;

		public String checkInDate;

		public String checkOutDate;

		public HashMap<Integer, ArrayList<FunnelOption>> filters;

		public boolean onlyAvailable;

		public String extra;

		@Override
		public int describeContents() {

			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {

			// A 1 or 0 flag comes before the nullable Location so the reader knows whether to read
			// it.
			if (location != null) {
				dest.writeInt(1);
				dest.writeParcelable(location, flags);
			} else {

				dest.writeInt(0);
			}

			ParcelUtil.writeString(dest, city);
			// The write order must match the Parcel constructor exactly: location flag, city,
			// sortOrder, both dates, filters flag, onlyAvailable, keyword, extra.
			dest.writeInt(sortOrder);
			ParcelUtil.writeString(dest, checkInDate);
			ParcelUtil.writeString(dest, checkOutDate);
			if (filters != null) {
				dest.writeInt(1);
				// The whole map is written by Java serialization, so every value inside it must be
				// Serializable.
				dest.writeSerializable(filters);
			} else
				dest.writeInt(0);

			dest.writeInt(onlyAvailable ? 1 : 0);
			ParcelUtil.writeString(dest, keyword);
			ParcelUtil.writeString(dest, extra);
		}

		public SearchOption(Parcel source) {

			if (source.readInt() == 1) {
				location = (Location) source.readParcelable(Location.class.getClassLoader());
			}

			city = ParcelUtil.readString(source);
			sortOrder = source.readInt();
			checkInDate = ParcelUtil.readString(source);
			checkOutDate = ParcelUtil.readString(source);
			// The cast is unchecked; a flag of 0 leaves filters as null.
			filters = source.readInt() == 1 ? (HashMap<Integer, ArrayList<FunnelOption>>) source.readSerializable() : null;
			onlyAvailable = source.readInt() == 1;
			keyword = ParcelUtil.readString(source);
			extra = ParcelUtil.readString(source);
		}

		/**
		 * Android needs a public static CREATOR field to rebuild SearchOption from a Parcel.
		 */
		public static final Parcelable.Creator<SearchOption> CREATOR = new SearchOptionCreator();
	}
}
