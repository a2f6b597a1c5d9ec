/*
 * Background task that searches hotels around a location through ProtocolApi, fills in each
 * hotel's distance from that point, saves the result with HotelCacheDb and posts a
 * HotelsFetchedEvent on the default EventBus. It then removes itself from
 * HotelCacheService.pendingTasks, which lets later fetches for the same area start.
 */
package com.selvavik.hotel.data;

import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.task.BaseTask;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.view.HotelSearchActivity;
import com.selvavik.hotel.view.InnmallApp;

import de.greenrobot.event.EventBus;

public final class HugeHotelsFetchTask extends BaseTask {

    public HotelSearchActivity.SearchOption searchOption;

    public HugeHotelsFetchTask(HotelSearchActivity.SearchOption searchOption) {
        this.searchOption = searchOption;
    }

	@Override
	protected final void onPreExecute() {

	}

	@Override
	protected final Object doInBackground() {
		return fetchHotels();
	}

	private Void fetchHotels() {
		try {
            // Coordinates are sent as decimal strings; any exception is logged and skips the
            // remaining steps, including the event.
            Hotels hotels = ProtocolApi.searchHotels(
                    String.valueOf(searchOption.loc.getLatitude()), String.valueOf(searchOption.loc.getLongitude()),
                    searchOption.in, searchOption.out, searchOption.resultcount);
            HotelUtils.updateDistances(hotels.getHotels(), searchOption.loc.getLatitude(), searchOption.loc.getLongitude());
            HotelCacheDb.getInstance(InnmallApp.getInstance()).saveHotels(hotels);
            EventBus.getDefault().post(new HotelsFetchedEvent(hotels, searchOption));
		}
		catch (Exception e) {
			LogUtil.logError("HotelCacheService", "fetchHugeHotels -- " + e);
		}
		finally {
			// Runs on success and failure alike; without it the area would stay blocked for every
			// later fetch.
			synchronized (HotelCacheService.pendingTasks) {
				HotelCacheService.pendingTasks.remove(this);
			}
		}
		return null;
	}

    @Override
    protected final void onPostExecute(Object result) {

    }
}
