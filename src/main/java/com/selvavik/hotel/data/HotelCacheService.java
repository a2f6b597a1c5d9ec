/*
 * Starts background hotel fetches while suppressing duplicates. pendingTasks lists each
 * HugeHotelsFetchTask that has been queued but not finished, and each task removes itself when
 * done. A new fetch is skipped while a pending one covers a nearby location with the same check-in
 * value. All access to the list synchronizes on the list itself.
 */
package com.selvavik.hotel.data;

import android.text.TextUtils;

import com.selvavik.hotel.location.LocationUtils;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.HotelSearchActivity;

import java.util.LinkedList;

public final class HotelCacheService {
	private static HotelCacheService instance;
	static LinkedList<HugeHotelsFetchTask> pendingTasks = new LinkedList<HugeHotelsFetchTask>();

	public static HotelCacheService getInstance() {
		if (instance == null) {
			instance = new HotelCacheService();
		}
		return instance;
	}

    public static void fetchHugeHotels(HotelSearchActivity.SearchOption searchOption) {
        synchronized (pendingTasks) {
            // The check and the add happen under one lock, so two callers cannot both pass the
            // check for the same area.
            if (canFetchHugeHotels(searchOption)) {
                HugeHotelsFetchTask task = new HugeHotelsFetchTask(searchOption);
                pendingTasks.add(task);
                TaskExecutor.getInstance().execute(task);
                LogUtil.logError("HotelCacheService", "start fetchHugeHotels:" + searchOption.loc);
            }
        }
    }

	private static boolean canFetchHugeHotels(HotelSearchActivity.SearchOption searchOption) {
		boolean canFetch;
		if (searchOption != null) {
			canFetch = true;
			synchronized (pendingTasks) {
				for (HugeHotelsFetchTask hugeHotelsFetchTask : pendingTasks) {
					float distance = LocationUtils.distanceBetween(searchOption.loc, hugeHotelsFetchTask.searchOption.loc);

                    // Nearby means a LocationUtils.distanceBetween value below 23000 together with
                    // an equal in string; a null searchOption never fetches.
                    if (distance < 23000 && TextUtils.equals(searchOption.in, hugeHotelsFetchTask.searchOption.in)) {
                        LogUtil.logDebug("HotelCacheService", "fetchhugeHotels is running ----");
						canFetch = false;
						break;
					}
				}
			}
		}
		else {
			canFetch = false;
		}
		return canFetch;
	}
}
