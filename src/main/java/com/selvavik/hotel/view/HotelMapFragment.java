/*
 * Runs the map page of a hotel search host. It shows search results as markers on an AMap view,
 * keeps the toolbar's date and keyword labels in step with the host's SearchOption, and turns
 * gestures, the locate button and picker results into search-state updates for the host.
 * searchState is the shared record: long press, map idle, locating and date results write its
 * location and type, then notifySearchChanged hands it to host.onResult. onSearchResult filters
 * incoming hotels by category and distance, then either draws them and fits the camera or offers a
 * wider search in a dialog. EventBus handlers registered at the end of onCreate refresh dates,
 * theme, the user marker and prices.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.selvavik.hotel.theme.ThemeBinder;
import com.selvavik.hotel.theme.ThemeBuilder;
import com.selvavik.hotel.data2.HotelDetailClosedEvent;
import com.selvavik.hotel.data2.IntHolder;
import com.selvavik.hotel.data2.UserInfoUpdatedEvent;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.location.LocationListener;
import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.map.CameraHelper;
import com.selvavik.hotel.map.HotelClusterListener;
import com.selvavik.hotel.map.HotelMarkerManager;
import com.selvavik.hotel.map.HuoliMapView;
import com.selvavik.hotel.map.MapTouchCallback;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.RoomGroupEvent;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.HotelSearchActivity.SearchOption;
import com.selvavik.hotel.widget.CustomAlertDialog;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.InnImageView;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * Most listeners that onCreate and onClick register are this same instance, so map, geocoder,
 * location, gesture and cluster callbacks all read and write the shared fields below.
 */
public class HotelMapFragment extends InnFragment implements OnClickListener,
		CancelableCallback, OnMapLoadedListener, OnGeocodeSearchListener,
		LocationListener, MapTouchCallback, HotelClusterListener {

	/**
	 * Date-range event: key carries check-in and value carries check-out. An unchanged range
	 * returns early, so no second search is queued. Otherwise the host option is updated with its
	 * dialog flag off, the label is refreshed, and dateChanged defers the new search until the
	 * hotel detail page closes.
	 */
	public void onEventMainThread(KeyValue event) {

		if (host != null) {
			SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
			if (searchOption != null) {
				if (TextUtils.equals(searchOption.in, event.key)
						&& TextUtils.equals(searchOption.out, event.value)) {
					return;
				}
				searchOption.in = event.key;
				searchOption.out = event.value;
				searchOption.showDialog = false;
				updateDateText(event.key, event.value);
				dateChanged = true;
			}
		}
	}

	/**
	 * A zero value is ignored. Any other value is treated as a theme id that recolours the toolbar
	 * and redraws the search circle. toolbarStyle is built near the end of onCreate, so events
	 * that arrive earlier are dropped.
	 */
	public void onEventMainThread(IntHolder event) {
		if (toolbarStyle != null && event.value != 0) {
			toolbarStyle.applyTheme(event.value);
			drawSearchCircle(event.value);
		}
	}

	/**
	 * Restores the map after the hotel detail page closes: the toolbar reappears, the last
	 * filtered hotels are redrawn, and the camera returns to the position onHotelSelected saved.
	 * Then any date change made meanwhile triggers the deferred search.
	 */
	public void onEventMainThread(HotelDetailClosedEvent event) {

		if (toolTitleLayout != null) {
			toolTitleLayout.setVisibility(View.VISIBLE);
		}

		if (displayedHotels != null) {
			updateMapMode();
			mapHelper.showHotelMarkers(displayedHotels);
		}

		if (lastCameraPosition != null) {
			CameraHelper.animateCamera2(mapView,
					CameraUpdateFactory.newCameraPosition(lastCameraPosition));
			// Cleared so a later close event does not animate back to a stale position, and so
			// onSaveInstanceState stops saving it.
			lastCameraPosition = null;
		}

		if (dateChanged) {
			if (host != null) {
				HotelSearchActivity searchActivity = (HotelSearchActivity) host;
				searchActivity.searchHotels(searchActivity.searchOption);
			}
			// Reset even when host is null, so the same change cannot trigger a search twice.
			dateChanged = false;
		}

	}

	/**
	 * Redraws the user location marker after profile changes. Without a last known location
	 * nothing happens. The profile image is preferred and the WeChat head image is the fallback.
	 * With no image, or one already in the disk cache, the marker is drawn at once. Otherwise the
	 * image is downloaded first and HotelMapFragmentCallback continues from there.
	 */
	public void onEventMainThread(UserInfoUpdatedEvent event) {
		InnLocation location = InnmallApp.getInstance().locationClient
				.getLastLocation();
		if (location == null) {
			return;
		}
		User user = PrefsUtil.loadUser();// 获得用户登录信息
		String logoUrl = user.getUserImg();

		if (TextUtils.isEmpty(logoUrl)) {
			logoUrl = user.getWxHeadImg();
		}
		if (TextUtils.isEmpty(logoUrl)
				|| InnmallApp.getInstance().getDiskCache().imageExists(logoUrl)) {
			mapHelper.showLocationMarker(location);
			return;
		}
		InnmallApp.getInstance().getDiskCache()
				.loadImage(logoUrl, new HotelMapFragmentCallback(this));

	}

	/**
	 * Minimum prices on the markers are refreshed only while the fragment is not in the resumed
	 * state.
	 */
	public void onEventMainThread(RoomGroupEvent event) {
		if (!isResumed()) {
			mapHelper.refreshMinPrice(event);
		}
	}

	// events end-----------------------------------------------------------

	@Override
	protected final String getPageName() {
		return null;
	}

	/**
	 * The callback is set on the instance and never saved in state. Every use of listener in this
	 * class is null-checked.
	 */
	public static HotelMapFragment newInstance(MapViewCallback listener) {
		HotelMapFragment fragment = new HotelMapFragment();
		fragment.listener = listener;
		return fragment;
	}

	/**
	 * The AMap MapView needs each lifecycle call forwarded: onCreate in onCreate, resume, pause
	 * and destroy here, and saved state in onSaveInstanceState.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Cancels any pending toast so it does not appear over the next screen.
		ToastUtil.cancelToast();
	}

	@Override
	public void onStop() {
		super.onStop();
		mapHelper.hideHotelInfoWindows();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the location listener that the locate button adds in onClick.
		InnmallApp.getInstance().locationClient.removeListener(this);
		mapView.onDestroy();
	}

	/**
	 * requestCodeDefault, requestCodeCalendar and requestCodeAdwords select a branch in
	 * onActivityResult. msgDateText and msgKeywordText are Message.what values posted to the
	 * handler to set the toolbar labels.
	 */
	public final int requestCodeDefault = 11;
	public final int msgDateText = 17, msgKeywordText = 18;
	private final int requestCodeCalendar = 258, requestCodeAdwords = 259;

	@InjectView(R.id.mapview)
	HuoliMapView mapView;

	@InjectView(R.id.location_img)
	InnImageView locationImg;

	@InjectView(R.id.layout_high_star_level)
	View highStarLayout;
	@InjectView(R.id.high_star_level_img)
	InnImageView highStarImg;
	@InjectView(R.id.high_star_level_hint)
	InnTextView highStarHint;

	/**
	 * Owns every marker on the map: hotels, destination and user location. It also reports hotel
	 * taps back through onHotelSelected.
	 */
	HotelMarkerManager mapHelper;

	@InjectView(R.id.ly_tool_title)
	View toolTitleLayout;

	@InjectView(R.id.ly_tool_date)
	View toolDateLayout;

	@InjectView(R.id.ly_tool_keyword)
	View toolKeywordLayout;

	@InjectView(R.id.txt_tool_date)
	TextView toolDateText;

	@InjectView(R.id.txt_tool_keyword)
	TextView toolKeywordText;

	/**
	 * 1 while a destination marker is shown outside an auto-locate, otherwise 0. updateMapMode
	 * recomputes it before each marker redraw.
	 */
	public int mapMode = 0;
	/**
	 * Built at the end of onCreate. Used only by the theme event handler.
	 */
	ThemeBinder toolbarStyle;
	ArrayList<Hotel> hotelList; // 搜索返回的酒店信息,最多12个
	ArrayList<Hotel> displayedHotels; // 经过筛选在地图上显示的酒店
	MapViewCallback listener; // 总控制接口
	boolean dateChanged; // 返回地图页面后如果已经改变日期,需要重新搜索酒店信息

	InnLocation searchLocation; // 当前搜索的位置信息
	LocationHolder searchState; // 当前最新的搜索状态信息，用来判断地图操作类型，当有更新时用来同步通知主界面。

	Circle centerCircle;// 圆
	/**
	 * Camera before a hotel was opened. It survives recreation through saved state and is consumed
	 * when the detail page closes.
	 */
	CameraPosition lastCameraPosition;
	CustomProgressDialog locatingDialog;
	/**
	 * Set by the locate button. onLocationReceived ignores fixes while this is false.
	 */
	boolean isLocating = false;
	/**
	 * True after the user pans or double-taps. onSearchResult then only draws markers and skips
	 * camera moves and the widen-range dialog.
	 */
	boolean isUserMoving = false;
	/**
	 * Set by the locate button. Cleared once a city destination marker is shown or the map goes
	 * idle. While it is true, mapMode stays 0.
	 */
	boolean isAutoLocating = false;
	/**
	 * Results go to onRegeocodeSearched. onMapIdle uses its own separate instance instead.
	 */
	private GeocodeSearch geocodeSearch;
	CustomAlertDialog dialog;
	/**
	 * Label updates are posted here as messages rather than applied directly, so the TextViews
	 * change when the main looper processes them.
	 */
	private Handler handler = new MapHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created first because every later step that seeds or reads the search location writes
		// into this holder.
		searchState = new LocationHolder();
		// The injected views, starting with mapView on the next line, are used immediately, so the
		// layout has to be set before them.
		setContentLayout(R.layout.hotel_search_map_fragment);

		mapView.onCreate(savedInstanceState);
		CameraHelper.disableExtraGestures(mapView);

		mapHelper = new HotelMarkerManager(mapView, getActivity());
		mapHelper.setListener(this);

		AMap map = mapView.getMap();
		map.setMapTextZIndex(-100);
		map.setOnMapLoadedListener(this);
		// Map touches go to mapView, whose own listener is this fragment, set two lines below.
		map.setOnMapTouchListener(mapView);

		mapView.setListener(this);

		locationImg.setOnClickListener(this);
		highStarImg.setOnClickListener(this);

		toolDateLayout.setOnClickListener(this);
		toolKeywordLayout.setOnClickListener(this);

		geocodeSearch = new GeocodeSearch(getActivity());
		geocodeSearch.setOnGeocodeSearchListener(this);

		// Seeds the page from the host's current option: the date label, an empty keyword and the
		// starting location. For a favourite search, any old destination marker is cleared and the
		// location is reverse geocoded, so onRegeocodeSearched places a fresh marker with a short
		// address.
		if (host != null) {
			SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
			if (searchOption != null) {
				updateDateText(searchOption.in, searchOption.out);
				updateKeywordText("");
				if (searchOption.loc != null) {
					searchState.location = searchOption.loc;

					if (searchOption.showFavorite) {
						mapHelper.clearDestinationMarker();
						reverseGeocode(searchState.location.getLatitude(),
								searchState.location.getLongitude());
					}
				}
			}

		}
		setLocationBottomMargin();

		// React to tool bar background color change
		toolbarStyle = new ThemeBuilder(this)
				.setBackground(R.id.ly_tool_keyword,
						R.attr.inn_fragment_maphotel_title_keyword_bg_color)
				.setBackground(R.id.ly_tool_date,
						R.attr.inn_fragment_maphotel_title_tool_date_bg_color)
				.setImageDrawable(
						R.id.image_tool_date,
						R.attr.inn_fragment_maphotel_title_tool_date_text_drawable)
				.setDividerColor(R.id.ly_tool_date_gap,
						R.attr.inn_fragment_maphotel_title_tool_gap_text_color)
				.setTextColor(
						R.id.txt_tool_keyword,
						R.attr.inn_fragment_maphotel_title_keyword_text_color)
				.setDrawable(
						R.id.txt_tool_keyword,
						R.attr.inn_fragment_maphotel_title_keyword_text_drawable,
						1)
				.setTextColor(
						R.id.txt_tool_date,
						R.attr.inn_fragment_maphotel_title_tool_date_text_color)
				.build();

		// Registered last because the handlers use mapHelper and toolbarStyle. The RoomGroupEvent
		// handler uses mapHelper without a null check.
		EventBus.getDefault().register(this);
	}

	/**
	 * A view tag records which margin is applied. The method acts only when the tag is null or
	 * "top", so repeated calls after the first leave the layout alone.
	 */
	protected final void setLocationBottomMargin() {
		Object tag = locationImg.getTag(R.id.hotel_funnel_notice);
		if (tag == null || TextUtils.equals((String) tag, "top")) {
			Log.e("add notice ", "================= bottom");
			Resources res = getActivity().getResources();
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) locationImg
					.getLayoutParams();
			lp.bottomMargin = res
					.getDimensionPixelSize(R.dimen.inn_hotel_map_location_bottom_height_nor);
			locationImg.setLayoutParams(lp);
			locationImg.setTag(R.id.hotel_funnel_notice, "bottom");
		}
	}

	protected final void setHighStarLevelVisible(boolean visible) {
		if (visible) {
			highStarLayout.setVisibility(View.VISIBLE);
			// The flag is parsed with Boolean.valueOf, so null or any text other than "true" means
			// the hint has not been seen yet and stays visible.
			boolean isShowHint = Boolean.valueOf(PrefsUtil.getFlag(
					getActivity(), "high_star_level_hint"));
			if (isShowHint) {
				highStarHint.setVisibility(View.GONE);
			} else {
				highStarHint.setVisibility(View.VISIBLE);
			}
		} else {
			highStarLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * A null argument falls back to the client's last fix. When both are null the camera stays put
	 * and the host city is left unchanged.
	 */
	protected final void moveToLocation(InnLocation location) {
		if (searchState != null) {
			if (location != null) {
				searchState.location = location;
			} else {
				searchState.location = InnmallApp.getInstance().locationClient
						.getLastLocation();
			}
			if (searchState.location != null) {
				mapView.moveToLocation(searchState.location, false);
				if (host != null) {
					((HotelSearchActivity) host).setCity(searchState.location
							.getCity());
				}
			}
		}
	}

	protected final void showLocationMarker(InnLocation location) {
		if (location != null && mapHelper != null) {
			mapHelper.showLocationMarker(location);
		}
	}

	/**
	 * Both dates use yyyy-MM-dd. A check-in equal to today's date gives the "today" label, and one
	 * equal to yesterday's date gives the "tonight" label. Any other check-in gives the MM月dd日
	 * form of the date followed by the night count, for example 3 nights in "(住3晚)". Empty input
	 * or a parse failure leaves the label unchanged.
	 */
	private void updateDateText(String in, String out) {
		if (!TextUtils.isEmpty(in) && !TextUtils.isEmpty(out)) {
			try {

				String replyStr = "";
				String tile;
				String now = DateTimeUtil.getNowFormatted("yyyy-MM-dd");
				if (TextUtils.equals(now, in)) {
					tile = "今天";
				} else {
					String yesterday = DateTimeUtil
							.getYesterdayFormatted("yyyy-MM-dd");
					if (TextUtils.equals(yesterday, in)) {
						tile = "今夜";
					} else {
						if (!TextUtils.isEmpty(in)) {
							Date inDate = DateTimeUtil.parseDate(in,
									"yyyy-MM-dd");
							replyStr = DateTimeUtil.formatDate(inDate, "MM月dd日");
						}
						tile = replyStr
								+ "(住"
								+ DateTimeUtil.daysBetween(in, out, "yyyy-MM-dd")
								+ "晚)";
					}
				}

				if (host != null) {
					HotelSearchActivity searchHotels = (HotelSearchActivity) host;
					if (searchHotels.getThemeResId() == R.style.AppTheme_Dark) {
						if (searchHotels.theme2 == R.style.AppTheme_Dark
								&& TextUtils.equals("dateTile", "今天")) {
							tile = "今夜";
						} else if (searchHotels.theme2 == R.style.AppTheme_Light
								&& TextUtils.equals("dateTile", "今夜")) {
							tile = "今天";
						}
					}
				}

				// The label is set when the handler processes msgDateText, after this method has
				// returned.
				Message msg = Message.obtain();
				msg.what = msgDateText;
				msg.obj = tile;
				handler.sendMessage(msg);

			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * An empty string clears the keyword label. It goes through the same handler path as the date
	 * label.
	 */
	public final void updateKeywordText(String poi) {
		Message msg = Message.obtain();
		msg.what = msgKeywordText;
		msg.obj = poi;
		handler.sendMessage(msg);
	}

	// 搜索完成后的回调,包括主界面点击搜索，地图下拉搜索和地点搜索
	public final void onSearchResult(ArrayList<Hotel> hotels,
			SearchOption searchOption) {

		// Handles every search result, as the comment above says. It records the new search
		// location, caps the list at 12, filters by category, then animates to fit the hotels or
		// asks about a wider range. When the user has moved the map it just redraws markers
		// without filtering them out.
		boolean animateCamera = false; // 用户移动地图时只单纯的在地图上显示元素，不做任何和地图缩放移动有关的动画。
		if (!isUserMoving) {
			animateCamera = true;
		}

		InnLocation userLocation = InnmallApp.getInstance().locationClient
				.getLastLocation();
		InnLocation location = searchOption.loc;
		int type = searchOption.categoty;
		boolean isUserLocation = false;
		// isUserLocation is true when the new location's city matches the previous search city or
		// the user's own city. TextUtils.equals also treats two null cities as a match. The flag
		// decides how fitMapToHotels frames the camera.
		if (location != null) {
			if (searchLocation != null
					&& TextUtils.equals(searchLocation.getCity(),
							location.getCity())) {
				isUserLocation = true;

			} else if (userLocation != null
					&& TextUtils.equals(userLocation.getCity(),
							location.getCity())) {
				isUserLocation = true;

			}
		}

		// Updated before the empty check, so even an empty result re-centres on the newly searched
		// place.
		searchLocation = location;

		if (hotels == null || hotels.size() == 0) {
			// 清空之前的搜索结果
			hotelList = null;
			zoomToSearchLocation(animateCamera);
			return;
		}

		hotelList = HotelUtils.takeFirst(hotels, 12);// 返回的酒店最多取前12个

		ArrayList<Hotel> filteredHotels = null;
		// Category 0: hotels within 3200 m are kept if there are at least 3, otherwise those
		// within 4500 m if there are at least 2, capped at 10. For example, distances 1000, 2500,
		// 4000 and 6000 m give 2 inside 3200 m, which is too few, and 3 inside 4500 m, so those
		// three are shown. Categories 1 and 2 use nearbyHotels. Any other category leaves
		// filteredHotels null.
		if (type == 0) {
			// 模拟周边搜索
			if (hotelList != null && location != null) {

				ArrayList<Hotel> radiusATwoKiloHotels = new ArrayList<Hotel>();
				int radiusATwoCount = 0;

				ArrayList<Hotel> radiusAThreeKiloHotels = new ArrayList<Hotel>();
				int radiusAThreeCount = 0;

				for (Hotel hotel : hotelList) {
					if (HotelUtils.isWithinDistance(hotel, location, 3200)) {
						radiusATwoKiloHotels.add(hotel);
						radiusATwoCount++;
					}
					if (HotelUtils.isWithinDistance(hotel, location, 4500)) {
						radiusAThreeKiloHotels.add(hotel);
						radiusAThreeCount++;
					}
				}

				if (radiusATwoCount >= 3) {
					filteredHotels = HotelUtils.takeFirst(radiusATwoKiloHotels,
							10);
				} else if (radiusAThreeCount >= 2) {
					filteredHotels = HotelUtils.takeFirst(
							radiusAThreeKiloHotels, 10);
				}

			}

		} else if (type == 1 || type == 2) {
			filteredHotels = HotelUtils.nearbyHotels(hotelList, location);
		}

		if (animateCamera) {
			// 地点搜索 移动酒店不够多，或者不符合条件
			if (filteredHotels == null) {
				if (getActivity() != null) {
					// The previous dialog is closed first, so only one prompt is ever open.
					if (dialog != null) {
						dialog.cancel();
						dialog.dismiss();
					}
					dialog = new CustomAlertDialog(getActivity());
					dialog.setTitle("温馨提示");

					dialog.setContentText("5公里内没有符合条件的酒店,是否扩大范围到10公里?");

					// The accept button receives the unfiltered hotels, the option and the city
					// match flag. The other button goes to the keyword page handler.
					dialog.setNegativeButton(
							"帮我搜~",
							new NearbyFilterClickListener(this, searchOption,
									hotels, isUserLocation));
					dialog.setPositiveButton("换个地儿住~",
							new AdwordsDialogClickListener(this));
					// Not cancellable, so the user has to pick one of the two buttons.
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
				return;

			}

			displayedHotels = filteredHotels;
			showHotelsOnMap(displayedHotels, searchLocation);
			fitMapToHotels(displayedHotels, searchLocation, isUserLocation);
		} else {
			// When the user has moved the map, a failed filter falls back to the capped list, so
			// markers still appear.
			if (filteredHotels == null) {
				filteredHotels = hotelList;
			}
			displayedHotels = filteredHotels;
			showHotelsOnMap(displayedHotels, searchLocation);
		}
	}

	/**
	 * Only positive latitude and longitude pass, as elsewhere in this class where non-positive
	 * coordinates mean unset. The zoom level is 14.
	 */
	protected final void zoomToSearchLocation(boolean animate) {
		if (searchLocation != null && searchLocation.getLatitude() > 0
				&& searchLocation.getLongitude() > 0 && animate) {
			CameraHelper.moveToLocation(mapView, searchLocation, 14.0F);
		}
	}

	protected final void showHotelsOnMap(ArrayList<Hotel> hotels,
			InnLocation location) {
		if (mapHelper == null)
			return;

		// A city-type location gets a destination marker and ends auto-locate mode before
		// updateMapMode reads those two states.
		if (location != null && location.getType() == InnLocation.type_city) {
			mapHelper.showDestinationMarker(location);
			if (isAutoLocating) {
				isAutoLocating = false;
			}
		}

		updateMapMode();
		// Old hotel markers are cleared first so hotels from an earlier search do not stay on the
		// map.
		mapHelper.clearHotelMarkers();
		mapHelper.showHotelMarkers(hotels);
	}

	protected final void setLocationAndGeocode(InnLocation location) {
		if (location != null) {
			searchState.location = location;
			reverseGeocode(location.getLatitude(), location.getLongitude());
		}
	}

	/**
	 * With a location, all three branches animate to the same computeBounds result. After a
	 * same-city or city-type fit, the location becomes a place, so a later fit of that object
	 * takes the last branch. Without a location, the bounds cover at most the first 12 hotels with
	 * positive coordinates.
	 */
	protected final void fitMapToHotels(ArrayList<Hotel> hotels,
			InnLocation location, boolean isSameCity) {

		if (location != null) {
			if (isSameCity) {
				LatLngBounds bounds = HotelUtils.computeBounds(hotels, location,
						mapView.getMap().getProjection());
				if (bounds != null) {
					CameraHelper.animateToBounds(mapView, bounds, this);
				}

				location.setType(InnLocation.type_place);
				return;
			}

			if (location.getType() == InnLocation.type_city) {
				LatLngBounds bounds = HotelUtils.computeBounds(hotels, location,
						mapView.getMap().getProjection());
				if (bounds != null) {
					CameraHelper.animateToBounds(mapView, bounds, this);
				}

				location.setType(InnLocation.type_place);
			} else {
				LatLngBounds bounds = HotelUtils.computeBounds(hotels, location,
						mapView.getMap().getProjection());
				if (bounds != null) {
					CameraHelper.animateToBounds(mapView, bounds, this);
				}
			}
		} else {
			LatLngBounds bounds = null;
			Projection p = mapView.getMap().getProjection();

			if (hotels != null && hotels.size() > 0) {

				LatLngBounds.Builder builder = new LatLngBounds.Builder();
				// 最多取12个酒店进行计算
				final int maxFitMap = 12;
				if (hotels.size() > maxFitMap) {
					ArrayList<Hotel> maxFitMapHotel = new ArrayList<Hotel>(
							maxFitMap);
					for (int i = 0; i < maxFitMap; i++) {
						maxFitMapHotel.add(hotels.get(i));
					}
					hotels = maxFitMapHotel;
				}

				for (Hotel hotel : hotels) {
					if (hotel.getLat() > 0 && hotel.getLnt() > 0) {
						builder.include(new LatLng(hotel.getLat(), hotel
								.getLnt()));
					}

				}

				// 显示的酒店不超过2个时，以第一个酒店为中心向四周扩展边界
				if (p != null && hotels.size() <= 2) {
					Hotel oneHotel = hotels.get(0);

					if (oneHotel != null && oneHotel.getLat() > 0
							&& oneHotel.getLnt() > 0) {
						Point pUpLeft = p.toScreenLocation(new LatLng(oneHotel
								.getLat(), oneHotel.getLnt()));
						Point pDownRigth = p.toScreenLocation(new LatLng(
								oneHotel.getLat(), oneHotel.getLnt()));
						final int pixels = 200;
						pUpLeft.offset(-pixels, pixels);
						pDownRigth.offset(pixels, -pixels);

						builder.include(p.fromScreenLocation(pUpLeft)).include(
								p.fromScreenLocation(pDownRigth));
					}

				}

				bounds = builder.build();
			}
			if (bounds != null) {
				CameraHelper.animateToBounds(mapView, bounds, this);
			}
		}
	}

	/**
	 * Passes the shared searchState object itself to the host. Without a host the update is
	 * dropped.
	 */
	private void notifySearchChanged() {
		if (host != null) {
			host.onResult(searchState);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
		if (lastCameraPosition != null) {
			// Saved under this key and read back in onViewStateRestored, so a close event after
			// recreation still restores the camera.
			outState.putParcelable("cameraLastPosition", lastCameraPosition);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null) {
			lastCameraPosition = savedInstanceState
					.getParcelable("cameraLastPosition");
		}
	}

	// --------OnMapLoadedListener---------------

	@Override
	public void onMapLoaded() {
		// Runs once the map is ready. It hides the host's progress, enables the two toolbar
		// buttons that onClick checks, centres on the search location or the seeded one, and shows
		// the user marker. It then schedules the long-press hint after 200 ms and draws the circle
		// for the host's theme.
		if (listener != null) {
			listener.hideProgress();
		}

		toolDateLayout.setEnabled(true);
		toolKeywordLayout.setEnabled(true);

		// before the first result, the map goes to the location the search was started with
		moveToLocation(searchLocation != null ? searchLocation : searchState.location);
		showLocationMarker(InnmallApp.getInstance().locationClient
				.getLastLocation());

		InnmallApp.getInstance().postDelayed(
				new LongPressHintTask(HotelMapFragment.this), 200L);

		if (host != null) {
			int themeResId = ((HotelSearchActivity) host).getThemeResId();
			drawSearchCircle(themeResId);
		}
	}

	/**
	 * Keeps at most one circle by removing the old one. The fill is translucent dark only when
	 * both the host and the passed theme are AppTheme_Dark. A dark host with a light theme, or a
	 * light host, gets a fully transparent fill. The circle sits on the current camera target and
	 * is re-centred only when this method runs again.
	 */
	private void drawSearchCircle(int theme) {
		if (mapView == null || host == null) {
			return;
		}
		if (centerCircle != null) {
			centerCircle.remove();
		}
		CircleOptions coptions = new CircleOptions();

		if (((HotelSearchActivity) host).getThemeResId() == R.style.AppTheme_Dark) {
			if (theme == R.style.AppTheme_Dark) {
				coptions.fillColor(Color.argb(102, 23, 23, 27));
			} else if (theme == R.style.AppTheme_Light) {
				coptions.fillColor(Color.argb(0, 255, 255, 255));
			}

		} else {
			coptions.fillColor(Color.argb(0, 255, 255, 255));
		}
		coptions.center(mapView.getMap().getCameraPosition().target).radius(
				2.14748E8);

		centerCircle = mapView.getMap().addCircle(coptions);

	}

	/**
	 * Returns the camera target moved by the hotel's pixel offset from the centre of the area left
	 * above the detail window. Moving the camera there puts the hotel at that centre. With width
	 * 1080, height 1920, title 144, window 800 and gap 64, the centre is (540, 520). A hotel at
	 * (700, 300) shifts the camera point by (+160, -220). The result is null when the camera or
	 * projection is missing.
	 */
	public static InnLocation computeCenterLocation(Context context,
			Hotel hotel, AMap map) {
		InnLocation location = null;
		Projection projection = map.getProjection();
		CameraPosition cameraPosition = map.getCameraPosition();
		if (cameraPosition == null || projection == null) {
			return null;
		}
		final DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window"))
				.getDefaultDisplay().getMetrics(metrics);

		// 计算屏幕宽度和高度
		final int screenWidth = metrics.widthPixels;
		final int screenHeight = metrics.heightPixels;
		Resources res = context.getResources();
		int titleBarHeight = res
				.getDimensionPixelSize(R.dimen.titlebar_min_height);
		int hotelMapHeight = res
				.getDimensionPixelSize(R.dimen.inn_hotel_detail_window_height);
		int medianMap = res
				.getDimensionPixelSize(R.dimen.inn_hotel_detail_window_height_dap);

		int screenW = screenWidth / 2;
		int screenH = (screenHeight - titleBarHeight - hotelMapHeight + medianMap) / 2;

		// 酒店在屏幕上的位置与可视区域中心的偏移
		Point point = projection.toScreenLocation(new LatLng(hotel.getLat(),
				hotel.getLnt()));
		int screenWidthMap = point.x;
		int screenHeightMap = point.y;

		int diffw = Math.abs(screenW - screenWidthMap);
		int diffh = Math.abs(screenH - screenHeightMap);

		Point cameraPoint = projection.toScreenLocation(cameraPosition.target);

		// The four branches only restore the sign of each difference. The net shift is the hotel
		// point minus the visible centre.
		if (screenWidthMap >= screenW) {
			if (screenHeightMap >= screenH) {
				cameraPoint.offset(diffw, diffh);

			} else {
				cameraPoint.offset(diffw, -diffh);
			}
		} else {
			if (screenHeightMap >= screenH) {
				cameraPoint.offset(-diffw, diffh);
			} else {
				cameraPoint.offset(-diffw, -diffh);
			}
		}
		LatLng fromScreen = projection.fromScreenLocation(cameraPoint);
		location = new InnLocation(fromScreen.latitude, fromScreen.longitude);

		return location;
	}

	// ---------HotelClusterListener-----

	@Override
	public final void onHotelSelected(Hotel hotel) {
		// Hides the toolbar and saves the current camera so the close event can return to it. It
		// then animates to the current target and lets MoveToHotelCallback continue with the
		// hotel. Without a map view, the detail page opens directly.
		if (toolTitleLayout != null) {
			toolTitleLayout.setVisibility(View.GONE);
		}
		if (hotel != null) {
			if (mapView != null) {
				lastCameraPosition = mapView.getMap().getCameraPosition();
				if (lastCameraPosition != null) {
					LatLng target = lastCameraPosition.target;
					CameraHelper.animateToLocation(mapView,
							new InnLocation(target.latitude,
									target.longitude),
							new MoveToHotelCallback(this, hotel));
				}

			} else if (host != null) {
				((HotelSearchActivity) host).openHotelDetail(hotel);
			}
		}

	}

	/**
	 * Called before each marker redraw so mapMode matches the destination marker state.
	 */
	private void updateMapMode() {
		if (mapHelper.hasDestinationMarker() && !isAutoLocating) {
			mapMode = 1;
		} else {
			mapMode = 0;
		}
	}

	// ------OnClickListener start------
	@Override
	public void onClick(View v) {
		// Star button: stores the hint-seen flag and opens the star-level page. Date: opens the
		// calendar with the current range. Keyword: needs a location, and geocodes it first when
		// it lacks a city, continuing in LocationCallback. Locate: starts a fresh fix that
		// onLocationReceived handles.
		switch (v.getId()) {
		case R.id.high_star_level_img: {
			boolean isShowHint = Boolean.valueOf(PrefsUtil.getFlag(
					getActivity(), "high_star_level_hint"));
			if (!isShowHint) {
				PrefsUtil.setFlag(getActivity(), "high_star_level_hint");
			}
			highStarHint.setVisibility(View.GONE);

			if (host != null) {
				HighStarLevelProActivity.start((HotelSearchActivity) host, 9);
			}
			break;
		}
		case R.id.ly_tool_date: {
			if (toolDateLayout.isEnabled() && host != null) {
				SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
				CalendarActivity.startForResultFromFragment(this,
						requestCodeCalendar, searchOption.in,
						searchOption.out);
			}
			break;
		}
		case R.id.ly_tool_keyword: {
			if (toolKeywordLayout.isEnabled() && host != null) {
				SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
				if (searchOption.loc == null) {
					ToastUtil.makeToast(getActivity(), "请先选择城市~",
							ToastUtil.lengthShort).show();
					return;
				}
				if (TextUtils.isEmpty(searchOption.loc.getCity())) {
					LocationGeocodeTask locationGeocodeTask = new LocationGeocodeTask(
							HotelMapFragment.this, getActivity(),
							searchOption.loc);
					locationGeocodeTask.setShowDialog(false);
					locationGeocodeTask
							.addResultListener(new LocationCallback(
									HotelMapFragment.this, searchOption));
					TaskExecutor.getInstance().execute(locationGeocodeTask);
					return;
				}
				Intent intent = new Intent(getActivity(), AdwordsActivity.class);
				intent.putExtra("cityName", searchOption.loc);
				intent.putExtra("scene", searchOption.scene);
				startActivityForResult(intent, requestCodeAdwords);
			}
			break;
		}
		case R.id.location_img: {
			// Any previous progress dialog is dismissed before a new one, so only one is shown.
			if (locatingDialog != null && locatingDialog.isShowing()) {
				locatingDialog.dismiss();
			}
			locatingDialog = new CustomProgressDialog(getActivity(), "正在定位...",
					null);
			locatingDialog
					.setOnDismissListener(new DialogDismissListener(this));
			isLocating = true;
			isAutoLocating = true;
			locatingDialog.show();
			InnmallApp.getInstance().locationClient.addListener(this);
			InnmallApp.getInstance().locationClient.startLocating();
			break;
		}

		default:
			break;
		}

	}

	// ------OnClickListener end --------

	// ------LocationListener start------
	@Override
	public final void onLocationReceived(InnLocation loc) {

		// Fixes are used only after the locate button was pressed. A null fix falls back to the
		// last known location. When neither exists and the page is visible, the user is told and
		// sent to the city list.
		if (isLocating) {
			if (locatingDialog != null && locatingDialog.isShowing()) {
				locatingDialog.dismiss();
			}

			InnLocation lastLoc = InnmallApp.getInstance().locationClient
					.getLastLocation();
			if (loc != null) {
				applyLocation(loc);
				showLocationMarker(loc);
				updateKeywordText(loc.getAddress());
			} else if (lastLoc != null) {
				applyLocation(lastLoc);
				updateKeywordText(lastLoc.getAddress());
				showLocationMarker(lastLoc);
			} else {
				if (isVisible()) {
					ToastUtil.makeToast(getActivity(), "获取位置失败,请手动选择城市~",
							ToastUtil.delayMillis).show();
					if (host != null) {
						((HotelSearchActivity) host).openCityList();
					}
				}
			}

		}
	}

	/**
	 * Moves to zoom 12, swaps the destination marker for the user marker and records type 3 in
	 * searchState. Type 1 comes from map idle and type 2 from long press or dates. isUserMoving is
	 * reset so the next result animates the camera, then the host and the markers are refreshed.
	 */
	private void applyLocation(InnLocation loc) {
		CameraHelper.moveToLocation(mapView, loc, 12.0F);
		mapHelper.showLocationMarker(loc);
		mapHelper.clearDestinationMarker();
		searchState.location = loc;
		searchState.type = 3;
		isUserMoving = false;
		if (host != null) {
			((HotelSearchActivity) host).setCity(loc.getCity());
		}
		notifySearchChanged();
		if (listener != null) {
			listener.refreshMarkers();
		}

	}

	// ------LocationListener end-----------

	// --------OnGeocodeSearchListener-start--------

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}

	private void reverseGeocode(double latitude, double longitude) {

		// Non-positive coordinates are treated as unset and skipped.
		if (latitude <= 0 || longitude <= 0) {
			return;
		}

		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200F,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocodeSearch.getFromLocationAsyn(query);// 发起异步逆地理编码请求
	}

	/**
	 * Code 0 with a formatted address counts as success. The address is cut to start at the most
	 * specific part it contains, trying township, then district, city and province. For example,
	 * "Province City District Town Road 5" with township "Town" becomes "Town Road 5". Code 27 and
	 * empty results show the not-found toast. Other codes change nothing.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				RegeocodeAddress address = result.getRegeocodeAddress();
				String address2show = address.getFormatAddress();
				if (!TextUtils.isEmpty(address.getTownship())
						&& address2show.contains(address.getTownship())) {
					address2show = address2show.substring(address2show
							.indexOf(address.getTownship()));
				} else if (!TextUtils.isEmpty(address.getDistrict())
						&& address2show.contains(address.getDistrict())) {
					address2show = address2show.substring(address2show
							.indexOf(address.getDistrict()));
				} else if (!TextUtils.isEmpty(address.getCity())
						&& address2show.contains(address.getCity())) {
					address2show = address2show.substring(address2show
							.indexOf(address.getCity()));
				} else if (!TextUtils.isEmpty(address.getProvince())
						&& address2show.contains(address.getProvince())) {
					address2show = address2show.substring(address2show
							.indexOf(address.getProvince()));

				}
				// The short address goes onto the current search location and replaces its
				// destination marker, but only for a location with positive coordinates.
				if (searchState.location != null
						&& searchState.location.getLatitude() > 0
						&& searchState.location.getLongitude() > 0
						&& mapHelper != null) {

					searchState.location.setShortAddress(address2show);
					mapHelper.showDestinationMarker(searchState.location);
				}
				if (!TextUtils.isEmpty(address2show)) {
					updateKeywordText(address2show);
				} else {
					updateKeywordText("");
				}

			} else {
				updateKeywordText("");
				ToastUtil.makeToast(getActivity(), "亲，没找到目的地~，再试试...",
						ToastUtil.delayMillis).show();

			}
		} else if (rCode == 27) {
			updateKeywordText("");
			ToastUtil.makeToast(getActivity(), "亲，没找到目的地~，再试试...",
					ToastUtil.delayMillis).show();
		}

	}

	// --------OnGeocodeSearchListener-end--------

	@Override
	public void onCancel() {
	}

	/**
	 * Both animation callbacks used by animateToBounds are empty, so nothing runs after a camera
	 * fit.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Copies the new dates into the host option and reports the map centre as a type 2
			// update to the host.
			case requestCodeDefault: {
				if (data != null) {
					ContentValues cv = (ContentValues) data
							.getParcelableExtra("contentValues");
					String beginDate = cv.getAsString("beginDate");
					String endDate = cv.getAsString("endDate");
					if (host != null) {
						SearchOption searchOption = ((HotelSearchActivity) host).searchOption;
						searchOption.in = beginDate;
						searchOption.out = endDate;
						searchState.type = 2;
						searchState.location = mapView.getCenterLocation();
						notifySearchChanged();
					}

				}
				break;
			}
			// Unlike the default branch, this shows the dialog, updates the label and searches at
			// once. Missing extras or parse errors are swallowed and leave the option unchanged.
			case requestCodeCalendar: {

				if (data != null) {
					try {
						ContentValues cv = (ContentValues) data
								.getParcelableExtra("contentValues");
						String beginDate = cv.getAsString("beginDate");
						String endDate = cv.getAsString("endDate");
						if (host != null) {
							HotelSearchActivity searchActivity = ((HotelSearchActivity) host);
							SearchOption searchOption = searchActivity.searchOption;
							searchOption.in = beginDate;
							searchOption.out = endDate;
							searchOption.showDialog = true;
							updateDateText(beginDate, endDate);
							searchActivity.searchHotels(searchOption);
						}

					} catch (Exception ignored) {
					}
				}
				break;
			}
			case requestCodeAdwords: {
				if (data != null && host != null) {
					HotelSearchActivity searchActivity = ((HotelSearchActivity) host);
					InnLocation location = (InnLocation) data
							.getSerializableExtra("inLocation");
					String siteName = data.getStringExtra("sitename");
					if (!TextUtils.isEmpty(siteName)) {
						// Only text before the first dash is shown. For example, "Station-Exit 2"
						// shows "Station".
						if (siteName.contains("-")) {
							String[] split = siteName.split("-");
							if (split != null && split.length > 0 && listener != null) {
								listener.showAddress(split[0]);
							}
						}
					}
					// A location with positive coordinates becomes a place-type search on the
					// host. A named one also moves the map and sets its marker and label.
					// isUserMoving is reset so the result animates the camera.
					if (location != null && location.getLatitude() > 0
							&& location.getLongitude() > 0) {

						if (!TextUtils.isEmpty(location.getAddress())) {
							final ContentValues cv = new ContentValues();
							cv.put("update", false);
							cv.put("city", location.getAddress());
							cv.put("num", "");
							if (mapView != null) {
								mapView.moveToLocation(location, true);
							}
							if (mapHelper != null) {
								mapHelper.showDestinationMarker(location);
							}

							updateKeywordText(location.getAddress());
						}
						location.setType(InnLocation.type_place);
						searchActivity.applyLocation(location);
						isUserMoving = false;
					} else {
						updateKeywordText("");
					}

				}

				break;
			}
			default:
				break;
			}

		}
	}

	/**
	 * The user-location marker animation runs only while the page is shown. onHidePage pauses it.
	 */
	@Override
	protected final void onShowPage() {
		super.onShowPage();

		if (mapHelper != null) {
			mapHelper.resumeLocationAnimation();
		}

	}

	@Override
	protected final void onHidePage() {
		super.onHidePage();

		if (mapHelper != null) {
			mapHelper.pauseLocationAnimation();
		}

	}

	// ----gesture BEGIN-----
	@Override
	public final void onLongPress(MotionEvent e) {
		// Converts the pressed pixel to map coordinates and makes that point a place-type search
		// of type 2. The destination marker is cleared and the point is reverse geocoded, so
		// onRegeocodeSearched adds a named marker later. isUserMoving is reset so the next result
		// moves the camera.
		if (e != null) {
			isUserMoving = false;
			searchState.type = 2;
			// 长按位置对应的地图坐标
			InnLocation pressedLocation = null;
			AMap map;
			if (mapView != null && (map = mapView.getMap()) != null) {
				Projection projection = map.getProjection();
				pressedLocation = new InnLocation();
				LatLng pressedLatLng = projection.fromScreenLocation(new Point(
						(int) e.getX(), (int) e.getY()));
				pressedLocation.setLatitude(pressedLatLng.latitude);
				pressedLocation.setLongitude(pressedLatLng.longitude);
			}
			searchState.location = pressedLocation;
			if (searchState.location != null) {
				if (searchLocation != null
						&& !TextUtils.isEmpty(searchLocation.getCity())
						&& TextUtils.equals(searchState.location.getCity(),
								searchLocation.getCity())) {
					searchState.location.setCity(searchLocation.getCity());
				}
				mapHelper.clearDestinationMarker();

				searchState.location.setType(InnLocation.type_place);
				reverseGeocode(
						searchState.location.getLatitude(),
						searchState.location.getLongitude());

				notifySearchChanged();
			}
		}
	}

	/**
	 * The toolbar stays hidden while the map moves. onMoveStart and onDoubleTap show it again.
	 */
	@Override
	public final void onMove() {
		if (toolTitleLayout != null) {
			toolTitleLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onMoveStart() {
		if (toolTitleLayout != null) {
			toolTitleLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onMapIdle(LatLng lastTarget) {
		isUserMoving = true;
		isAutoLocating = false;
		searchState.type = 1;
		searchState.location = mapView.getCenterLocation();
		if (searchState.location != null) {
			if (searchLocation != null
					&& !TextUtils.isEmpty(searchLocation.getCity())
					&& TextUtils.equals(searchState.location.getCity(),
							searchLocation.getCity())) {
				searchState.location.setCity(searchLocation.getCity());
			} else if (lastTarget != null) {
				float displayDistance = AMapUtils.calculateLineDistance(
						lastTarget,
						new LatLng(searchState.location.getLatitude(),
								searchState.location.getLongitude()));
				if (displayDistance > 200f) {
					double latitude = searchState.location.getLatitude();
					double longitude = searchState.location.getLongitude();
					if (latitude > 0 && longitude > 0) {
						LatLonPoint latLonPoint = new LatLonPoint(latitude,
								longitude);
						RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
								200F, GeocodeSearch.AMAP);
						// 使用单独的检索实例，结果交给专门的监听处理
						GeocodeSearch idleSearch = new GeocodeSearch(
								getActivity());
						idleSearch
								.setOnGeocodeSearchListener(new ReverseGeocodeListener(
										this));
						idleSearch.getFromLocationAsyn(query);
					}
				}
			}
			if (listener != null) {
				listener.refreshMarkers();
			}

			searchState.location.setType(InnLocation.type_place);
			notifySearchChanged();
		}

	}

	@Override
	public final void onDoubleTap() {
		if (toolTitleLayout != null) {
			toolTitleLayout.setVisibility(View.VISIBLE);
		}
		isUserMoving = true;
		mapHelper.hideHotelInfoWindows();

		CameraPosition cameraPosition = mapView.getMap().getCameraPosition();
		if (cameraPosition != null && cameraPosition.zoom > 0) {
			EventLogger.logEvent("mapaction", EventLogger.createParams(
					"mapscale", "地图比例:" + (int) cameraPosition.zoom));
		}
	}
}
