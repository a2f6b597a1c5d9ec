/*
 * Shows the hotels near the device's current location as either the all-day list (mode 0) or the
 * day-room list (mode 1), chosen by the HOTEL_MODE extra. onCreate sets the title and list, then
 * starts LocationHelper, which is paused and resumed with the activity. When a non-null location
 * arrives, onLocationReceived keeps it and starts NearbyHotelTask with the same loading dialog.
 * showResult fills the list or shows the empty view. mFinish hands the latest result and location
 * back to the caller that used start.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.location.LocationHelper;
import com.selvavik.hotel.location.OnLocationListener;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelSearchResult;
import com.selvavik.hotel.stat.PageTracker;
import com.selvavik.hotel.task.NearbyHotelTask;
import com.selvavik.hotel.utility.AnimUtils;
import com.selvavik.hotel.utility.HotelListAdapter;
import com.selvavik.hotel.widget.LoadingDialog;
import com.selvavik.hotel.widget.TitleBar;

import java.util.List;

/**
 * 酒店列表展示页面
 */
public class HotelListNewActivity extends HuoliActivity implements OnLocationListener {

	/**
	 * Last non-empty hotel list passed to showResult; it backs the current adapter.
	 */
	List<Hotel> hotels;

	/**
	 * Set only by onLocationReceived and sent back to the caller in mFinish.
	 */
	Location location;

	/**
	 * Non-null once showResult gets any non-null result, even one with no hotels; mFinish returns
	 * data only then.
	 */
	HotelSearchResult searchResult;

	TitleBar titleBar;

	private PageTracker tracker;

	// 日房 = 1
	// 全日房 = 0
	int hotelMode = 0;

	ListView listView;

	HotelListAdapter listAdapter;

	View noHotelView;

	TextView footerText;

	@Override
	protected String getTag() {
		return "a.HotelListActivity";
	}

	LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = HotelApp.getInstance().pageTracker;
		locationHelper = new LocationHelper(this);
		locationHelper.setOnLocationListener(this);
		tracker = HotelApp.getInstance().pageTracker;

		// Defaults to 0 when the extra is absent; any other value gets the day-room title below.
		hotelMode = getIntent().getIntExtra("HOTEL_MODE", 0);
		setContentView(R.layout.hotel_list_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setListener(new HotelListTitleListener(this));
		if (hotelMode == 0) {
			titleBar.getTitleView().setText("全日房列表");
		} else {
			titleBar.getTitleView().setText("日房列表");
		}
		noHotelView = findViewById(R.id.noHotel);
		listView = (ListView) findViewById(R.id.hotelListView);
		listView.setOnItemClickListener(new HotelListItemListener(this));
		// Started last, so the title and list views are already bound when the location callback
		// starts the hotel search.
		locationHelper.start();
	}

	/**
	 * A result is returned only when a search result exists. -1 is Activity.RESULT_OK. The
	 * location travels in the intent, but the search result is handed over through
	 * HotelApp.putInstance under HotelActivity's class.
	 */
	@Override
	protected void mFinish() {
		tracker.track();
		if (searchResult != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("location", location);
			intent.putExtras(bundle);
			HotelApp.getInstance().putInstance(searchResult, HotelActivity.class);
			setResult(RESULT_OK, intent);
		}
		super.mFinish();
		AnimUtils.exitAnim(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The helper is resumed and paused in step with the activity's lifecycle.
		if (locationHelper != null) {
			locationHelper.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationHelper != null) {
			locationHelper.pause();
		}
	}

	/**
	 * Null hotels are ignored; otherwise the detail page opens with this list's mode, so it shows
	 * the same room type, and a page event is tracked.
	 */
	public final void openDetail(Hotel hotel) {
		if (hotel != null) {
			HotelDetail.start(this, hotel, hotelMode);
			tracker.track();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		tracker.track();

	}

	/**
	 * Launched for a result with request code 8; the caller receives RESULT_OK with the location
	 * only if a search result arrived before finishing.
	 */
	public static void start(Activity activity, int hotelMode) {
		Intent intent = new Intent(activity, HotelListNewActivity.class);
		intent.putExtra("HOTEL_MODE", hotelMode);
		activity.startActivityForResult(intent, 8);
		AnimUtils.enterAnim(activity);
	}

	/**
	 * A null result changes nothing. A non-null one is kept for mFinish even when its list is null
	 * or empty, and then the empty view replaces the list. A non-empty list gets a new adapter on
	 * every call, and the footer is removed when the adapter reports no more pages.
	 */
	public final void showResult(HotelSearchResult result) {
		if (result != null) {
			searchResult = result;

			List<Hotel> list = result.getHotels();
			if (list != null && list.size() > 0) {
				hotels = list;
				noHotelView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				listAdapter = new HotelListAdapter(this, listView, hotels, hotelMode, null, null);
				listView.setAdapter(listAdapter);
				if (!listAdapter.hasMore()) {
					listView.removeFooterView(footerText);
				}
			} else {
				noHotelView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null location is ignored and the dialog is left unchanged; otherwise the same dialog is
	 * relabelled and passed to NearbyHotelTask, started with an empty argument array.
	 */
	@Override
	public final void onLocationReceived(Location locatioin,
			final LoadingDialog dialog) {
		if (locatioin != null) {
			location = locatioin;
			dialog.setMessage(getString(R.string.wait_location));
			new NearbyHotelTask(location, HotelListNewActivity.this, dialog).start(new Void[0]);
		}
	}

}
