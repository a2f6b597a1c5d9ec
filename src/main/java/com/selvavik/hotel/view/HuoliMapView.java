/*
 * Extends the Tencent map view with gesture detection that drives hotel searches in a hosting
 * HotelActivity. onTouchEvent sorts touches into double tap, long press, pan and pinch, and
 * reports each one to a MapListener. A MapHandler delivers two timed messages: what 0 fires a long
 * press at the stored down event, and what 100 searches around the map centre after a pan. Copies
 * of the last down and up are kept so the next down can be tested for a double tap, and a move
 * past the touch slop cancels both pending messages. Every event still reaches the base map view,
 * except the finger lift that ends a long press.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.selvavik.hotel.handler.LocateType;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.analytics.Analytics;
import com.selvavik.hotel.service.ServiceManager;
import com.selvavik.hotel.utility.Logger;
import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;

import java.util.ArrayList;

public class HuoliMapView extends MapView {

	/**
	 * Platform gesture timings in milliseconds, read once for the class; the tap and long-press
	 * timeouts together set when message 0 fires after a down.
	 */
	private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
	private static final int tapTimeout = ViewConfiguration.getTapTimeout();
	private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	/**
	 * Set only when the view is inflated inside a HotelActivity; the handler checks it before
	 * acting, and both search methods dereference it.
	 */
	Context context;
	HotelActivity activity;

	/**
	 * Copies made with MotionEvent.obtain and recycled before being replaced, so the previous
	 * down/up pair survives to be compared with the next down.
	 */
	MotionEvent downEvent;
	MotionEvent upEvent;

	boolean panning = false;
	float lastX;
	float lastY;
	MapListener gestureListener;

	Handler handler = new MapHandler(this);

	Vibrator vibrator;

	/**
	 * 0 tags analytics events as full-day rooms, any other value as day rooms.
	 */
	int roomType = 0;

	private int doubleTapSlopSquare;
	private int touchSlopSquare;
	private ServiceManager dataManager;

	// Searches around the current map center
	void searchAtMapCenter() {
		if (isShown()) {
			GeoPoint center = getMapCenter();
			Location location = new Location("");
			location.setLatitude(center.getLatitudeE6() / 1E6);
			location.setLongitude(center.getLongitudeE6() / 1E6);
			activity.centerOnLocation(location);
			activity.setLocateType(LocateType.MOVE_MAP);
			activity.getSearchOption().location = location;
			activity.getHotelHandler().search(activity, activity.getSearchOption());
		}
	}

	// Searches around the long-pressed point
	void handleLongPress(MotionEvent event) {
		if (event != null) {
			vibrator.vibrate(90L);
			GeoPoint point = activity.getMapView().getProjection().fromPixels((int) event.getX(), (int) event.getY());
			activity.resetSearch();
			activity.mapMoved = true;
			Location location = new Location("");
			location.setLatitude(point.getLatitudeE6() / 1E6);
			location.setLongitude(point.getLongitudeE6() / 1E6);
			activity.centerOnLocation(location);
			activity.setLocateType(LocateType.LONG_PRESS_TOUCH);
			activity.getSearchOption().location = location;
			activity.getHotelHandler().search(activity, activity.getSearchOption());
			Analytics.trackEvent("mapaction", Analytics.params("action", "长按", "type", roomType == 0 ? "全日房" : "日房"));
		}
	}

	public HuoliMapView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Only a HotelActivity host gets the default listener; in any other context
		// gestureListener stays null until setGestureListener is called.
		if (context instanceof HotelActivity) {
			activity = (HotelActivity) context;
			gestureListener = new DefaultMapListener(this);
		}

		// squared slops, compared against squared distances
		int touchSlop, doubleTapSlop;
		// Without a context, falls back to the unscaled platform touch slop and a fixed 10 px
		// double-tap slop; otherwise uses density-scaled values.
		if (context == null) {
			touchSlop = ViewConfiguration.getTouchSlop();
			doubleTapSlop = 10;
		} else {
			final ViewConfiguration configuration = ViewConfiguration.get(context);
			doubleTapSlop = configuration.getScaledDoubleTapSlop();
			touchSlop = configuration.getScaledTouchSlop();
		}
		touchSlopSquare = touchSlop * touchSlop;
		doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

		dataManager = HotelApp.getInstance().database;

		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

	}

	public final void setAutoZoomOut(boolean autoZoomOut) {
		this.autoZoomOut = autoZoomOut;
	}

	/**
	 * When true, a pan at a close zoom schedules a delayed centre search (message 100).
	 */
	boolean autoZoomOut = true;

	public final void setGestureListener(MapListener gestureListener) {
		this.gestureListener = gestureListener;
	}

	/**
	 * Set by the long-press message so that the lift ending that press is swallowed instead of
	 * also counting as a tap or pan.
	 */
	public boolean consumeNextUp = false;
	GestureMode gestureMode;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			final float x = event.getX();
			final float y = event.getY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// A down that follows a complete down/up pair may finish a double tap, which zooms
				// in.
				if (downEvent != null && upEvent != null) {
					if (isConsideredDoubleTap(downEvent, upEvent, event)) {

						Analytics.trackEvent("mapaction", Analytics.params("action", "双击", "type", roomType == 0 ? "全日房" : "日房"));

						gestureListener.onZoomIn();
					}
				}
				consumeNextUp = false;
				if (downEvent != null)
					downEvent.recycle();
				downEvent = MotionEvent.obtain(event);
				gestureMode = GestureMode.PAN;
				lastX = x;
				lastY = y;
				handler.removeMessages(0);
				// Schedules the long press at the down time plus the tap and long-press timeouts;
				// with 100 ms and 500 ms it fires 600 ms after the down unless an up or a move
				// beyond the slop removes it first.
				handler.sendEmptyMessageAtTime(0, downEvent.getDownTime() + tapTimeout + longPressTimeout);
				break;
			case MotionEvent.ACTION_UP:
				final MotionEvent thisUp = MotionEvent.obtain(event);
				if (upEvent != null) {
					upEvent.recycle();
				}
				upEvent = thisUp;
				handler.removeMessages(0);
				gestureListener.onTouchUp();

				// Once a second finger has gone down, the up is reported as a zoom and handed
				// straight to the map, skipping the tap and pan checks.
				if (gestureMode == GestureMode.ZOOM) {
					Analytics.trackEvent("mapaction", Analytics.params("action", "捏合", "type", roomType == 0 ? "全日房" : "日房"));

					gestureListener.onZoomIn();
					return super.onTouchEvent(event);
				}
				if (consumeNextUp) {
					consumeNextUp = false;
					// consumed here without passing it on to the map
					return true;
				}
				// Distance from the down position, since lastX/lastY were set at the down; a 12 by
				// 16 px drag gives exactly 20 and still counts as a single tap.
				final float touchSlop = (float) Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY));

				if (touchSlop > 20) {
					/* panend */
					Analytics.trackEvent("mapaction", Analytics.params("action", "拖动", "type", roomType == 0 ? "全日房" : "日房"));

					panning = true;
					// Converts 180 km to pixels at the current zoom; only when that covers at
					// least the view width does a pan schedule a centre search one second later.
					float scaleDistance = 180000;
					if (getProjection().metersToEquatorPixels(Math.max(0, scaleDistance)) >= getWidth()) {
						if (panning && autoZoomOut) {
							panning = false;
							handler.sendEmptyMessageDelayed(100, 1000);
						}
					}
				} else {
					gestureListener.onSingleTap();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the stored down copy and compared as squares against the squared
				// slop; going past it cancels the pending long press and the post-pan search.
				final int dx = (int) (x - downEvent.getX());
				final int dy = (int) (y - downEvent.getY());
				final int sqtouchSlop = dx * dx + dy * dy;
				if (sqtouchSlop > touchSlopSquare) {
					handler.removeMessages(100);
					handler.removeMessages(0);
					gestureListener.onMoveBeyondSlop();
				}
				break;
			// A second pointer switches the gesture to ZOOM until the next down resets it to PAN.
			case MotionEvent.ACTION_POINTER_DOWN:
				gestureMode = GestureMode.ZOOM;
				Logger.debug("HuoliMapView", "muti point down ---");
				gestureListener.onMultiTouchDown();
				break;
			default:
				gestureListener.onOtherTouch();
			}
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

	public final void cancelDelayedZoom() {
		handler.removeMessages(100);
	}

	/**
	 * A double tap needs three things: the second down within the double-tap timeout of the first
	 * up, a first tap that moved at most 20 px (400 squared), and a second down within the
	 * double-tap slop of the first down. Downs at (100,100) and (110,105) give 125 squared, which
	 * passes against a 10000 squared slop.
	 */
	private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {

		if (secondDown.getEventTime() - firstUp.getEventTime() > doubleTapTimeout) {
			return false;
		}
		if (firstDown != null && firstUp != null) {
			final int deltaX = (int) firstDown.getX() - (int) firstUp.getX();
			final int deltaY = (int) firstDown.getY() - (int) firstUp.getY();
			if (deltaX * deltaX + deltaY * deltaY > 400) {
				return false;
			}
		}
		final int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
		final int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
		return deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare;
	}

	/**
	 * Same E6-to-degrees conversion as searchAtMapCenter, with no side effects.
	 */
	public final Location getMapCenterLocation() {
		GeoPoint center = getMapCenter();
		Location location = new Location("");
		location.setLatitude(center.getLatitudeE6() / 1E6);
		location.setLongitude(center.getLongitudeE6() / 1E6);
		return location;
	}

	/**
	 * Builds the E6 bounding box of the hotels, then asks for twice the farthest extent from the
	 * current centre on each axis, so all hotels fit without moving the centre. With a centre
	 * latitude of 30000000 and hotels at 29990000 and 30020000, the span is 2 × 20000 = 40000. A
	 * null or empty list does nothing.
	 */
	public final void zoomToFit(ArrayList<Hotel> hotels) {
		if (hotels == null || hotels.isEmpty())
			return;
		int latMin = Integer.MAX_VALUE;
		int latMax = 0;
		int lonMin = Integer.MAX_VALUE;
		int lonMax = 0;
		for (Hotel h : hotels) {
			int lat = (int) (h.getLat() * 1000000);
			int lon = (int) (h.getLnt() * 1000000);
			if (lat < latMin)
				latMin = lat;
			if (lat > latMax)
				latMax = lat;
			if (lon < lonMin)
				lonMin = lon;
			if (lon > lonMax)
				lonMax = lon;
		}
		GeoPoint center = getMapCenter();
		int latSpan = Math.max(Math.abs(center.getLatitudeE6() - latMin), Math.abs(center.getLatitudeE6() - latMax)) * 2;
		int lonSpan = Math.max(Math.abs(center.getLongitudeE6() - lonMin), Math.abs(center.getLongitudeE6() - lonMax)) * 2;
		getController().zoomToSpan(latSpan, lonSpan);
	}

	/**
	 * Message 0 is a long press at the last down; message 100 searches around the centre the pan
	 * ended at.
	 */
	static final class MapHandler extends Handler {
		final HuoliMapView mapView;

		MapHandler(HuoliMapView mapView) {
			this.mapView = mapView;
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			// Messages that arrive when no HotelActivity hosts the view are dropped.
			if (mapView.activity == null)
				return;
			if (msg.what == 0) {
				// Set before the search so that the lift of this same finger is swallowed in
				// onTouchEvent.
				mapView.consumeNextUp = true;
				mapView.handleLongPress(mapView.downEvent);
			} else if (msg.what == 100) {
				mapView.searchAtMapCenter();
			}
		}
	}
}
